/*
 * A named parameter belonging to an information policy selector configuration, ordered by name
 * through Names.compare.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.InformationPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.InformationPolicySelectorParameterBean;
import com.zalsavo.persistence.util.Names;

public class InformationPolicySelectorParameterImpl extends AbstractParameterImpl implements InformationPolicySelectorParameterBean {

	private InformationPolicySelectorConfigurationBean informationPolicySelectorConfiguration;

	public InformationPolicySelectorConfigurationBean getInformationPolicySelectorConfiguration() {
		return informationPolicySelectorConfiguration;
	}

	/**
	 * Casts the argument to the parameter bean interface, so an object of another type causes
	 * ClassCastException. Ordering depends only on getName() of both sides.
	 */
	public int compareTo(Object other) {
		return Names.compare(getName(), ((InformationPolicySelectorParameterBean) other).getName());
	}

}
