/*
 * Defines a named information access policy with default and error flags, a base policy changeable
 * through setBasePolicy, and a raw collection of its rules. This matches EntityAccessPolicyBean,
 * but its base policy must be another information access policy.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import java.util.Collection;

public interface InformationAccessPolicyBean extends BaseBean {

	String getName();

	Boolean getDefault();

	void setDefault(boolean value);

	Boolean getError();

	void setError(boolean value);

	InformationAccessPolicyBean getBasePolicy();

	void setBasePolicy(InformationAccessPolicyBean basePolicy);

	Collection getInformationAccessRules();

	/**
	 * Whether an entity or another policy uses this one.
	 */
	boolean hasDependentReferences() throws PersistenceException;

}
