/*
 * A named parameter belonging to an entity policy selector configuration, ordered by name through
 * Names.compare.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.EntityPolicySelectorParameterBean;
import com.zalsavo.persistence.util.Names;

public class EntityPolicySelectorParameterImpl extends AbstractParameterImpl implements EntityPolicySelectorParameterBean {

	private EntityPolicySelectorConfigurationBean entityPolicySelectorConfiguration;

	public EntityPolicySelectorConfigurationBean getEntityPolicySelectorConfiguration() {
		return entityPolicySelectorConfiguration;
	}

	/**
	 * Casts the argument to the parameter bean interface, so comparing with any other type throws
	 * ClassCastException.
	 */
	public int compareTo(Object other) {
		return Names.compare(getName(), ((EntityPolicySelectorParameterBean) other).getName());
	}

}
