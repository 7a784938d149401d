package com.zalsavo.rules;

import com.zalsavo.Delegator;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.Transaction;
import com.orchestral.template.TemplateInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import nz.co.aldazo.html.HtmlInputTypeComponentEngine;
import nz.co.aldazo.html.config.beans.DateConfigurationBean;

public abstract class AbstractRuleDataSource extends Delegator implements RuleDataSource {
	private static String configName = "".intern();
	private static final String errorKey = "".intern();
	
	protected AbstractRuleDataSource(Transaction tx, BaseBean bean) {
		super(tx, bean);
	}

	/**
	 * Places the possible operators relevant for this rule data source in a
	 * list, as given by its data type for its input type.
	 *
	 * @return operators The list of {@link
	 *   com.zalsavo.rules.ERuleOperator} items.
	 */
	public List getAllowedOperators(
	) {
		return this.getRuleDataType().getAllowedOperators(this.getInputType());
	}
	
	/**
	 * Gets the output date format of the input type for date data sources,
	 * otherwise null.
	 */
	public DateFormat getDateFormat() {
		DateFormat dateFormat = null;
		
		if (ERuleDataType.DATE.equals(this.getRuleDataType())) {
			final DateConfigurationBean dateConfigurationBean = (DateConfigurationBean) new HtmlInputTypeComponentEngine().getConfigurationBean(configName, this.getInputTypeConfiguration(), new TemplateInfo());
			dateFormat = new SimpleDateFormat(dateConfigurationBean.getOutputDateFormat());
		}
		
		return dateFormat;
	}
	
	public final Object getValue(final String value) throws InvalidArgumentException {
		try {
			return this.getRuleDataType().coerce(value, this.getDateFormat());
		} catch (final IllegalArgumentException e) {
			throw new InvalidArgumentException(errorKey, new Object[]{this.getName(), this.getRuleDataType().getDescription().toLowerCase()});
		}	
	}
}
