/*
 * Selector configuration record for information policies, holding a class name, a position index
 * and a set of selector parameters on top of the inherited configuration name and version.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.InformationPolicySelectorConfigurationBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InformationPolicySelectorConfigurationImpl extends AbstractConfigurationImpl implements InformationPolicySelectorConfigurationBean {

	private String className;
	private Integer index;
	private Set informationPolicySelectorParameters = new HashSet();

	InformationPolicySelectorConfigurationImpl() {
	}

	InformationPolicySelectorConfigurationImpl(String name) {
		super(name);
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Forwards to the inherited setVersionNumber, and this class keeps no version field of its
	 * own.
	 */
	public void setVersion(int version) {
		setVersionNumber(version);
	}

	public Integer getIndex() {
		return index;
	}

	/**
	 * Boxes the value, so getIndex returns null until this has been called.
	 */
	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	public Collection getInformationPolicySelectorParameters() {
		return informationPolicySelectorParameters;
	}

}
