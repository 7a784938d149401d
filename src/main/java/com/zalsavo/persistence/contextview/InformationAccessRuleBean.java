/*
 * Holds one rule of an information access policy: a fixed rule id, an access level, an index and
 * the InformationTypeBean it names. Conditions are created by id and destroyed by bean.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import java.util.Collection;

public interface InformationAccessRuleBean extends BaseBean {

	InformationAccessPolicyBean getInformationAccessPolicy();

	String getRuleId();

	/**
	 * Returns a primitive int, so unlike the Integer getters elsewhere here it can never yield
	 * null.
	 */
	int getAccessLevel();

	void setAccessLevel(int accessLevel);

	Integer getIndex();

	void setIndex(int index);

	InformationTypeBean getInformationType();

	void setInformationType(InformationTypeBean informationType);

	Collection getInformationAccessConditions();

	InformationAccessConditionBean createInformationAccessCondition(String conditionId);

	void destroyInformationAccessCondition(InformationAccessConditionBean condition);

}
