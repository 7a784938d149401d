/*
 * Holds one name and value parameter of an entity policy selector configuration. It uses raw
 * Comparable, and its link back to the configuration has no setter.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface EntityPolicySelectorParameterBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

	EntityPolicySelectorConfigurationBean getEntityPolicySelectorConfiguration();

}
