/*
 * An access rule within an information access policy that assigns an access level to an
 * information type and owns a set of information access conditions. Creating and removing
 * conditions goes through the inherited addCondition and deleteCondition, each given this rule's
 * own set.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.InformationAccessConditionBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.InformationAccessRuleBean;
import com.zalsavo.persistence.informationtype.InformationTypeBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InformationAccessRuleImpl extends AbstractAccessRuleImpl implements InformationAccessRuleBean {

	private InformationAccessPolicyBean informationAccessPolicy;
	/**
	 * A primitive, so it reads 0 until set, unlike the boxed index and rank fields elsewhere in
	 * the package.
	 */
	private int accessLevel;
	private InformationTypeBean informationType;
	private Set informationAccessConditions = new HashSet();

	InformationAccessRuleImpl() {
	}

	/**
	 * The owning policy is fixed here, and no setter changes it later.
	 */
	InformationAccessRuleImpl(InformationAccessPolicyBean informationAccessPolicy, String ruleId) {
		super(ruleId);
		this.informationAccessPolicy = informationAccessPolicy;
	}

	public InformationAccessPolicyBean getInformationAccessPolicy() {
		return informationAccessPolicy;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}

	public InformationTypeBean getInformationType() {
		return informationType;
	}

	public void setInformationType(InformationTypeBean informationType) {
		this.informationType = informationType;
	}

	public Collection getInformationAccessConditions() {
		return informationAccessConditions;
	}

	public InformationAccessConditionBean createInformationAccessCondition(String conditionId) {
		// The new condition gets only its id, not this rule, and the caller receives whatever
		// addCondition returns.
		return addCondition(informationAccessConditions, new InformationAccessConditionImpl(conditionId));
	}

	public void destroyInformationAccessCondition(InformationAccessConditionBean condition) {
		deleteCondition(informationAccessConditions, condition);
	}

}
