package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.InformationPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.InformationPolicySelectorParameterBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class InformationPolicySelectorParameterImpl extends BaseImpl implements InformationPolicySelectorParameterBean {

	private String name;
	private String value;
	private InformationPolicySelectorConfigurationBean informationPolicySelectorConfiguration;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public InformationPolicySelectorConfigurationBean getInformationPolicySelectorConfiguration() {
		return informationPolicySelectorConfiguration;
	}

	public int compareTo(Object other) {
		return Names.compare(name, ((InformationPolicySelectorParameterBean) other).getName());
	}

}
