/*
 * An entity access rule tied at construction to one policy, with an access level and a set of
 * conditions that it creates and destroys through inherited helpers.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityAccessConditionBean;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityAccessRuleBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityAccessRuleImpl extends AbstractAccessRuleImpl implements EntityAccessRuleBean {

	private EntityAccessPolicyBean entityAccessPolicy;
	/**
	 * Null until setAccessLevel runs, which boxes the primitive argument.
	 */
	private Integer accessLevel;
	private Set entityAccessConditions = new HashSet();

	EntityAccessRuleImpl() {
	}

	EntityAccessRuleImpl(EntityAccessPolicyBean entityAccessPolicy, String ruleId) {
		super(ruleId);
		this.entityAccessPolicy = entityAccessPolicy;
	}

	public EntityAccessPolicyBean getEntityAccessPolicy() {
		return entityAccessPolicy;
	}

	public Integer getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = Integer.valueOf(accessLevel);
	}

	public Collection getEntityAccessConditions() {
		return entityAccessConditions;
	}

	public EntityAccessConditionBean createEntityAccessCondition(String conditionId) {
		// Declares no checked exception; the new condition and the rule's condition set go to the
		// inherited addCondition, and its result is returned.
		return addCondition(entityAccessConditions, new EntityAccessConditionImpl(conditionId));
	}

	public void destroyEntityAccessCondition(EntityAccessConditionBean condition) {
		// Passes the rule's condition set and the given condition to the inherited
		// deleteCondition.
		deleteCondition(entityAccessConditions, condition);
	}

}
