package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.RepositoryParameterBean;

public class RepositoryParameter extends Delegator implements
		Comparable {
	/**
	 * The bean that this object contains
	 */
	private final RepositoryParameterBean bean;

	public RepositoryParameter(Transaction tx, RepositoryParameterBean bean) {
		super(tx, bean);
		this.bean = bean;
	}

	/**
	 * Returns the name of this repository parameter.
	 * 
	 * @return The name.
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Sets the name of this repository parameter.
	 * 
	 * @param name The name.
	 */
	public void setName(String name) {
		bean.setName(name);
	}

	/**
	 * Returns the value of this repository parameter.
	 * 
	 * @return The value.
	 */
	public String getValue() {
		return bean.getValue();
	}

	/**
	 * Sets the value of this repository parameter.
	 * 
	 * @param value The value.
	 */
	public void setValue(String value) {
		bean.setValue(value);
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RepositoryParameter
				&& bean.equals(((RepositoryParameter) obj).bean);
	}

	/**
	 * Compares the wrapped beans.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((RepositoryParameter) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
