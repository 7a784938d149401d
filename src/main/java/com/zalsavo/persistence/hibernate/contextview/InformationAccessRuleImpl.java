package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.InformationAccessConditionBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.InformationAccessRuleBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InformationAccessRuleImpl extends BaseImpl implements InformationAccessRuleBean {

	private InformationAccessPolicyBean informationAccessPolicy;
	private String ruleId;
	private int accessLevel;
	private Integer index;
	private InformationTypeBean informationType;
	private Set informationAccessConditions = new HashSet();

	InformationAccessRuleImpl() {
	}

	InformationAccessRuleImpl(InformationAccessPolicyBean informationAccessPolicy, String ruleId) {
		this.informationAccessPolicy = informationAccessPolicy;
		this.ruleId = ruleId;
	}

	public InformationAccessPolicyBean getInformationAccessPolicy() {
		return informationAccessPolicy;
	}

	public String getRuleId() {
		return ruleId;
	}

	public int getAccessLevel() {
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
		final InformationAccessConditionImpl condition = new InformationAccessConditionImpl(conditionId);
		try {
			save(condition);
		} catch(PersistenceException e) {
			throw new IllegalStateException(e);
		}
		informationAccessConditions.add(condition);
		return condition;
	}

	public void destroyInformationAccessCondition(InformationAccessConditionBean condition) {
		try {
			delete(informationAccessConditions, (BaseImpl) condition);
		} catch(PersistenceException e) {
			throw new IllegalStateException(e);
		}
	}

}
