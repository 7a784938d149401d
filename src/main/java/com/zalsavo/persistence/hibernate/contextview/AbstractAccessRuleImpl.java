package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;

/**
 * Base of the entity and information access rules: the rule id, the place in the order and the
 * work on the conditions.
 */
abstract class AbstractAccessRuleImpl extends BaseImpl {

	private String ruleId;
	private Integer index;

	AbstractAccessRuleImpl() {
	}

	AbstractAccessRuleImpl(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	/**
	 * Saves a new condition and adds it to the conditions of this rule.
	 */
	<T extends BaseImpl> T addCondition(Collection conditions, T condition) {
		try {
			save(condition);
		} catch(PersistenceException e) {
			throw new IllegalStateException(e);
		}
		conditions.add(condition);
		return condition;
	}

	/**
	 * Takes a condition out of this rule and deletes it.
	 */
	void deleteCondition(Collection conditions, Object condition) {
		try {
			delete(conditions, (BaseImpl) condition);
		} catch(PersistenceException e) {
			throw new IllegalStateException(e);
		}
	}

}
