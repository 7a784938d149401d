package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.EntityAccessConditionBean;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityAccessRuleBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityAccessRuleImpl extends BaseImpl implements EntityAccessRuleBean {

	private EntityAccessPolicyBean entityAccessPolicy;
	private String ruleId;
	private Integer accessLevel;
	private Integer index;
	private Set entityAccessConditions = new HashSet();

	EntityAccessRuleImpl() {
	}

	EntityAccessRuleImpl(EntityAccessPolicyBean entityAccessPolicy, String ruleId) {
		this.entityAccessPolicy = entityAccessPolicy;
		this.ruleId = ruleId;
	}

	public EntityAccessPolicyBean getEntityAccessPolicy() {
		return entityAccessPolicy;
	}

	public String getRuleId() {
		return ruleId;
	}

	public Integer getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = Integer.valueOf(accessLevel);
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	public Collection getEntityAccessConditions() {
		return entityAccessConditions;
	}

	public EntityAccessConditionBean createEntityAccessCondition(String conditionId) {
		final EntityAccessConditionImpl condition = new EntityAccessConditionImpl(conditionId);
		try {
			save(condition);
		} catch(PersistenceException e) {
			throw new IllegalStateException(e);
		}
		entityAccessConditions.add(condition);
		return condition;
	}

	public void destroyEntityAccessCondition(EntityAccessConditionBean condition) {
		try {
			delete(entityAccessConditions, (BaseImpl) condition);
		} catch(PersistenceException e) {
			throw new IllegalStateException(e);
		}
	}

}
