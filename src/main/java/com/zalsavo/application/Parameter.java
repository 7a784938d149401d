package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ParameterBean;
import com.zalsavo.util.Indexable;

/**
 * A Parameter binds a name to a value.
 */
public class Parameter extends Delegator implements
		Indexable, Comparable {

	/**
	 * The bean that this object contains
	 */
	private final ParameterBean bean;

	/**
	 * Primary constructor
	 * 
	 * @param transaction The transaction
	 * @param bean The bean to wrap
	 */
	public Parameter(Transaction transaction, ParameterBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * Get the name of the parameter.
	 * 
	 * @return The name
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Assigns the name.
	 * 
	 * @param name The name
	 */
	public void setName(String name) {
		bean.setName(name);
	}

	/**
	 * Get the value of the parameter.
	 * 
	 * @return The value
	 */
	public String getValue() {
		return bean.getValue();
	}

	/**
	 * Assign a value to the parameter.
	 * 
	 * @param value The value.
	 */
	public void setValue(String value) {
		bean.setValue(value);
	}

	/**
	 * Get the index of the parameter.
	 * 
	 * @return The index.
	 */
	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	/**
	 * Set the index of the parameter.
	 * 
	 * @param index The index.
	 */
	public void setIndex(int index) {
		bean.setIndex(index);
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Parameter
				&& bean.equals(((Parameter) obj).bean);
	}

	/**
	 * Compares the wrapped beans.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((Parameter) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
