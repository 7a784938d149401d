package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityPolicySelectorConfigurationBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityPolicySelectorConfigurationImpl extends BaseImpl implements EntityPolicySelectorConfigurationBean, BaseImpl.Named {

	private String name;
	private String className;
	private Integer version;
	private Integer index;
	private Set entityPolicySelectorParameters = new HashSet();

	EntityPolicySelectorConfigurationImpl() {
	}

	EntityPolicySelectorConfigurationImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getClassName() {
		return className;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = Integer.valueOf(version);
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	public Collection getEntityPolicySelectorParameters() {
		return entityPolicySelectorParameters;
	}

}
