package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityPolicySelectorConfigurationBean;
import com.zalsavo.persistence.contextview.EntityPolicySelectorParameterBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class EntityPolicySelectorParameterImpl extends BaseImpl implements EntityPolicySelectorParameterBean {

	private String name;
	private String value;
	private EntityPolicySelectorConfigurationBean entityPolicySelectorConfiguration;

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

	public EntityPolicySelectorConfigurationBean getEntityPolicySelectorConfiguration() {
		return entityPolicySelectorConfiguration;
	}

	public int compareTo(Object other) {
		return Names.compare(name, ((EntityPolicySelectorParameterBean) other).getName());
	}

}
