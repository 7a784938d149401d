package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.InformationPolicySelectorConfigurationBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InformationPolicySelectorConfigurationImpl extends BaseImpl implements InformationPolicySelectorConfigurationBean, BaseImpl.Named {

	private String name;
	private String className;
	private Integer version;
	private Integer index;
	private Set informationPolicySelectorParameters = new HashSet();

	InformationPolicySelectorConfigurationImpl() {
	}

	InformationPolicySelectorConfigurationImpl(String name) {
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

	public Collection getInformationPolicySelectorParameters() {
		return informationPolicySelectorParameters;
	}

}
