/*
 * A named subject of interest with a flag saying whether it is required.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.SubjectOfInterestBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class SubjectOfInterestImpl extends BaseImpl implements SubjectOfInterestBean, BaseImpl.Named {

	private String name;
	/**
	 * Null until setRequired is called, and the setter boxes its primitive argument.
	 */
	private Boolean required;

	SubjectOfInterestImpl() {
	}

	SubjectOfInterestImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = Boolean.valueOf(required);
	}

}
