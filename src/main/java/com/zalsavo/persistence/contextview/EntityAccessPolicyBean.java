/*
 * Defines a named entity access policy with default and error flags, a base policy changeable
 * through setBasePolicy, and a raw collection of its rules. Through the base link, policies can
 * build on one another, and the name has no setter.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import java.util.Collection;

public interface EntityAccessPolicyBean extends BaseBean {

	String getName();

	Boolean getDefault();

	void setDefault(boolean value);

	Boolean getError();

	void setError(boolean value);

	EntityAccessPolicyBean getBasePolicy();

	void setBasePolicy(EntityAccessPolicyBean basePolicy);

	Collection getEntityAccessRules();

	/**
	 * Whether an entity or another policy uses this one.
	 */
	boolean hasDependentReferences() throws PersistenceException;

}
