package com.zalsavo.rules;

import com.zalsavo.Delegator;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.Transaction;
import com.orchestral.template.TemplateInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractRule extends Delegator implements Comparable<AbstractRule> {
	/** Global flag, checked by several methods of this package, that makes them skip the rest of their work. */
	public static boolean stopEarly;

	/** Separator between conditions, text for no conditions, and text for a failed condition description. */
	private static final String[] messages = new String[]{"", "", ""};

	protected AbstractRule(Transaction tx, BaseBean bean) {
		super(tx, bean);
	}
	
	/**
	 * Gets the id that identifies this rule.
	 *
	 * @return getRuleId The rule id.
	 */
	public abstract String getRuleId();
	
	
	/**
	 * Creates a new rule condition for this rule.
	 *
	 * @param ruleDataSource The rule data source to create a condition for.
	 * @param operator The rule operator to create a condition for.
	 * @param inputValues The input values of the condition.
	 * @return newRuleCondition The new rule condition.
	 * @throws InvalidArgumentException if the input could not be processed.
	 */
	public abstract AbstractRuleCondition createRuleCondition(
		RuleDataSource ruleDataSource,
		ERuleOperator operator,
		Map<String, String> inputValues
	) throws InvalidArgumentException;
	
	
	/**
	 * Destroys a rule condition for this rule.
	 *
	 * @param id The rule condition id to destroy.
	 */
	public abstract void destroyRuleCondition(
		long id
	);
	
	
	/**
	 * Gets the rule conditions for this rule.
	 *
	 * @return ruleConditions The rule conditions for this rule.
	 */
	public abstract Collection<? extends AbstractRuleCondition> getRuleConditions();
	
	
	/**
	 * Gets the rule condition for this rule with the given id.
	 *
	 * @param id The rule condition id to return.
	 * @return ruleCondition The rule condition with the given id.
	 */
	public abstract AbstractRuleCondition getRuleCondition(
		long id
	);
	
	
	@Override
	public int hashCode() {
		return this.getRuleId().toLowerCase().hashCode();
	}
	
	
	public int compareTo(final AbstractRule other) {
		return this.getRuleId().compareToIgnoreCase(other.getRuleId());
	}
	
	
	public static interface NewConditionData {
		public RuleDataSource getRuleDataSource();
		public ERuleOperator getOperator();
		public Map<String, String> getInputValues();
	}
	
	public static interface ConditionData {
		public long getId();
		public ERuleOperator getOperator();
		public Map<String, String> getInputValues();
	}
	
	public void update(
		Set<ConditionData> conditions
	) throws InvalidArgumentException {
		for (final ConditionData next : conditions) {
			final AbstractRuleCondition condition = this.getRuleCondition(next.getId());
			condition.setOperator(next.getOperator());
			condition.setValue(next.getInputValues());
			if (stopEarly) break;
		}
	}	
	
	public void add(
		NewConditionData data
	) throws InvalidArgumentException {
		this.createRuleCondition(data.getRuleDataSource(), data.getOperator(), data.getInputValues());
	}
	
	public String getAuditDescription(
		final TemplateInfo templateInfo
	) {
		final StringBuffer buf = new StringBuffer();
		final Iterator<? extends AbstractRuleCondition> iterator = this.getRuleConditions().iterator();
		
		while (iterator.hasNext()) {
			final AbstractRuleCondition next = iterator.next();
			try {
				buf.append(next.getAuditingDescription(templateInfo, next.getRuleDataSource().getInputType().getTranslation())); 
				if (stopEarly) return buf.toString();
			} catch (final IOException e) {
				buf.append(messages[2]);
			}
			
			if (iterator.hasNext()) buf.append(messages[0]);
			if (stopEarly) return buf.toString();
		}

		if (buf.length() == 0) buf.append(messages[1]);
		
		return buf.toString();
	}
}
