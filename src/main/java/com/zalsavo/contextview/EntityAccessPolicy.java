package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityAccessRuleBean;
import com.zalsavo.rules.AbstractRuleCondition;
import com.zalsavo.util.IndexComparator;
import com.orchestral.template.TemplateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A set of rules that give a user an access level to an entity. A custom policy of an entity is
 * based on another policy, whose rules follow its own.
 */
public class EntityAccessPolicy extends Delegator {

	private final EntityAccessPolicyBean bean;

	public EntityAccessPolicy(Transaction transaction, EntityAccessPolicyBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public boolean isDefault() {
		return getPrimitive(bean.getDefault());
	}

	public void setDefault(boolean value) {
		bean.setDefault(value);
	}

	public boolean isError() {
		return getPrimitive(bean.getError());
	}

	public void setError(boolean value) {
		bean.setError(value);
	}

	public EntityAccessPolicy getBasePolicy() {
		return bean.getBasePolicy() == null ? null : new EntityAccessPolicy(getTransaction(), bean.getBasePolicy());
	}

	public void setBasePolicy(EntityAccessPolicy basePolicy) {
		bean.setBasePolicy(basePolicy == null ? null : (EntityAccessPolicyBean) basePolicy.getDelegate());
	}

	/**
	 * Whether an entity or another policy uses this one.
	 */
	public boolean hasDependentReferences() throws PersistenceException {
		return bean.hasDependentReferences();
	}

	/**
	 * The level of the first rule, in order, whose conditions all hold; rules of the base policy
	 * come after this policy's own. Without such a rule, no access.
	 */
	public EEntityAccessLevel evaluateAccessLevel(PrivacyEvaluationContext context) {
		final Map<DataAppenderConfiguration, Map> data = new HashMap<DataAppenderConfiguration, Map>();
		for(EntityAccessPolicy policy = this; policy != null; policy = policy.getBasePolicy()) {
			final List<EntityAccessRule> rules = new ArrayList<EntityAccessRule>();
			for(Iterator iterator = policy.bean.getEntityAccessRules().iterator(); iterator.hasNext();) {
				rules.add(new EntityAccessRule(getTransaction(), (EntityAccessRuleBean) iterator.next()));
			}
			Collections.sort(rules, IndexComparator.getInstance());
			for(Iterator<EntityAccessRule> iterator = rules.iterator(); iterator.hasNext();) {
				final EntityAccessRule rule = iterator.next();
				if(holds(rule.getRuleConditions(), context, data)) {
					return rule.getAccessLevel();
				}
			}
		}
		return EEntityAccessLevel.NO_ACCESS;
	}

	/**
	 * Whether all conditions hold on the data of their appenders, each appender asked once.
	 */
	private static boolean holds(List<? extends AbstractRuleCondition> conditions, PrivacyEvaluationContext context, Map<DataAppenderConfiguration, Map> data) {
		for(Iterator<? extends AbstractRuleCondition> iterator = conditions.iterator(); iterator.hasNext();) {
			final AbstractRuleCondition condition = iterator.next();
			final DataAppenderConfiguration configuration = ((DataAppenderEntry) condition.getRuleDataSource()).getDataAppenderConfiguration();
			Map values = data.get(configuration);
			if(values == null) {
				values = AbstractRuleCondition.getDataAppender(configuration).getData(context);
				data.put(configuration, values);
			}
			if(!condition.evaluate(context, values)) {
				return false;
			}
		}
		return true;
	}

	public RuleAuditHelper constructRuleAuditHelper(String operation, TemplateInfo installation, EntityAccessRule rule) {
		return new RuleAuditHelper(operation, installation, getName(), rule);
	}

}
