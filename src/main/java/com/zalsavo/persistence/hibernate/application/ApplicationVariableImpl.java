/*
 * A named value with a protected flag. Variables are ordered by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.ApplicationVariableBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class ApplicationVariableImpl extends BaseImpl implements ApplicationVariableBean, BaseImpl.Named {

	private String name;
	private Boolean protectedValue;
	private String value;

	public String getName() {
		return name;
	}

	public Boolean getProtected() {
		return protectedValue;
	}

	/**
	 * The boolean is boxed, so getProtected returns null until this is first called.
	 */
	public void setProtected(boolean protectedValue) {
		this.protectedValue = protectedValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The argument must be an ApplicationVariableImpl, or the cast throws.
	 */
	public int compareTo(Object object) {
		return Names.compare(name, ((ApplicationVariableImpl) object).getName());
	}

}
