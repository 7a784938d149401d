/*
 * Selector configuration record holding a class name, a position index and a set of selector
 * parameters, on top of the name and version handling inherited from AbstractConfigurationImpl.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityPolicySelectorConfigurationBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityPolicySelectorConfigurationImpl extends AbstractConfigurationImpl implements EntityPolicySelectorConfigurationBean {

	private String className;
	private Integer index;
	private Set entityPolicySelectorParameters = new HashSet();

	EntityPolicySelectorConfigurationImpl() {
	}

	EntityPolicySelectorConfigurationImpl(String name) {
		super(name);
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Forwards to the inherited setVersionNumber, and no version state is kept here.
	 */
	public void setVersion(int version) {
		setVersionNumber(version);
	}

	public Integer getIndex() {
		return index;
	}

	/**
	 * Boxes the value, so getIndex returns null only before this is first called.
	 */
	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	public Collection getEntityPolicySelectorParameters() {
		return entityPolicySelectorParameters;
	}

}
