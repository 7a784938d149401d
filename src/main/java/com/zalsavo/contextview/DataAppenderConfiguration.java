package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.DataAppenderParameterBean;

import java.util.Iterator;
import java.util.Properties;

/**
 * The settings of a data appender: its class and its name/value parameters. A change of them
 * raises the version, so that cached appenders are built afresh.
 */
public class DataAppenderConfiguration extends Delegator {

	private final DataAppenderConfigurationBean bean;

	public DataAppenderConfiguration(Transaction transaction, DataAppenderConfigurationBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	int getVersion() {
		return getPrimitive(bean.getVersion());
	}

	public void markModified() {
		bean.setVersion(getVersion() + 1);
	}

	/**
	 * Builds the appender of the configured class and hands it the parameters.
	 */
	public DataAppender instantiateDataAppender() {
		final DataAppender appender;
		try {
			appender = (DataAppender) Class.forName(bean.getClassName()).newInstance();
		} catch(Exception e) {
			throw new DataAppenderInitialisationException(bean.getClassName(), e);
		}
		final Properties properties = new Properties();
		for(Iterator iterator = bean.getDataAppenderParameters().iterator(); iterator.hasNext();) {
			final DataAppenderParameterBean parameter = (DataAppenderParameterBean) iterator.next();
			properties.setProperty(parameter.getName(), parameter.getValue());
		}
		appender.init(getName(), properties);
		return appender;
	}

	public boolean hasDependentReferences() throws PersistenceException {
		return bean.hasDependentReferences();
	}

	public boolean equals(Object other) {
		return other instanceof DataAppenderConfiguration && bean.equals(((DataAppenderConfiguration) other).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

}
