package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import java.util.Collection;

/**
 * Holds one rule of an entity access policy: a fixed rule id, an access level and an index, plus
 * conditions created by condition id and destroyed by passing the condition bean. Neither
 * condition call declares PersistenceException.
 */
public interface EntityAccessRuleBean extends BaseBean {

	EntityAccessPolicyBean getEntityAccessPolicy();

	String getRuleId();

	Integer getAccessLevel();

	void setAccessLevel(int accessLevel);

	Integer getIndex();

	void setIndex(int index);

	Collection getEntityAccessConditions();

	EntityAccessConditionBean createEntityAccessCondition(String conditionId);

	void destroyEntityAccessCondition(EntityAccessConditionBean condition);

}
