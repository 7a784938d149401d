/*
 * An entity access policy with an optional base policy and a live set of rules; ContextViewImpl
 * treats a policy whose base policy is null as a base policy.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityAccessPolicyImpl extends AbstractAccessPolicyImpl implements EntityAccessPolicyBean {

	private EntityAccessPolicyBean basePolicy;
	private Set entityAccessRules = new HashSet();

	EntityAccessPolicyImpl() {
	}

	EntityAccessPolicyImpl(String name) {
		super(name);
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
		// True when isReferenced reports this policy under EntityImpl's entityAccessPolicy
		// property or as another policy's basePolicy; the second test runs only if the first is
		// false.
		return isReferenced(EntityImpl.class, "entityAccessPolicy", this) || isReferenced(EntityAccessPolicyImpl.class, "basePolicy", this);
	}

}
