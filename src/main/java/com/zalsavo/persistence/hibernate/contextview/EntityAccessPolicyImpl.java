package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityAccessPolicyImpl extends BaseImpl implements EntityAccessPolicyBean, BaseImpl.Named {

	private String name;
	private Boolean defaultPolicy;
	private Boolean errorPolicy;
	private EntityAccessPolicyBean basePolicy;
	private Set entityAccessRules = new HashSet();

	EntityAccessPolicyImpl() {
	}

	EntityAccessPolicyImpl(String name) {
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

	public EntityAccessPolicyBean getBasePolicy() {
		return basePolicy;
	}

	public void setBasePolicy(EntityAccessPolicyBean basePolicy) {
		this.basePolicy = basePolicy;
	}

	public Collection getEntityAccessRules() {
		return entityAccessRules;
	}

	public boolean hasDependentReferences() throws PersistenceException {
		return isReferenced(EntityImpl.class, "entityAccessPolicy", this) || isReferenced(EntityAccessPolicyImpl.class, "basePolicy", this);
	}

}
