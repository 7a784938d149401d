/*
 * An information access policy that can inherit from a base policy and holds its own set of
 * information access rules. It can also report whether anything still refers to it.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InformationAccessPolicyImpl extends AbstractAccessPolicyImpl implements InformationAccessPolicyBean {

	private InformationAccessPolicyBean basePolicy;
	private Set informationAccessRules = new HashSet();

	InformationAccessPolicyImpl() {
	}

	InformationAccessPolicyImpl(String name) {
		super(name);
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
		// True when some EntityImpl names this policy in its informationAccessPolicy property, or
		// another policy names it as basePolicy. The second lookup is skipped once the first finds
		// a reference. The property names are strings and must match the field names.
		return isReferenced(EntityImpl.class, "informationAccessPolicy", this) || isReferenced(InformationAccessPolicyImpl.class, "basePolicy", this);
	}

}
