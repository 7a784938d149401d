package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InformationAccessPolicyImpl extends BaseImpl implements InformationAccessPolicyBean, BaseImpl.Named {

	private String name;
	private Boolean defaultPolicy;
	private Boolean errorPolicy;
	private InformationAccessPolicyBean basePolicy;
	private Set informationAccessRules = new HashSet();

	InformationAccessPolicyImpl() {
	}

	InformationAccessPolicyImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Boolean getDefault() {
		return defaultPolicy;
	}

	public void setDefault(boolean value) {
		this.defaultPolicy = Boolean.valueOf(value);
	}

	public Boolean getError() {
		return errorPolicy;
	}

	public void setError(boolean value) {
		this.errorPolicy = Boolean.valueOf(value);
	}

	public InformationAccessPolicyBean getBasePolicy() {
		return basePolicy;
	}

	public void setBasePolicy(InformationAccessPolicyBean basePolicy) {
		this.basePolicy = basePolicy;
	}

	public Collection getInformationAccessRules() {
		return informationAccessRules;
	}

	public boolean hasDependentReferences() throws PersistenceException {
		return isReferenced(EntityImpl.class, "informationAccessPolicy", this) || isReferenced(InformationAccessPolicyImpl.class, "basePolicy", this);
	}

}
