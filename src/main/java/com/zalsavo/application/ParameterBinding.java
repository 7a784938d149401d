package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ParameterBindingBean;

/**
 * A ParameterBinding is a set of meta-data describing a particular name-type
 * pair of a parameter value.
 */
public class ParameterBinding extends Delegator implements Comparable {

	/**
	 * The bean that this object contains
	 */
	private final ParameterBindingBean bean;

	/**
	 * Creates a binding by wrapping the specified bean.
	 * 
	 * @param tx
	 *            The transaction
	 * @param bean
	 *            The bean to wrap
	 */
	public ParameterBinding (Transaction tx, ParameterBindingBean bean) {
		super(tx, bean);
		this.bean = bean;
	}

	/**
	 * Gets the name of the binding.
	 * 
	 * @return The name
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Assigns the name of the binding
	 * 
	 * @param name The name
	 */
	public void setName(String name) {
		bean.setName(name);
	}

	/**
	 * Gets the parameter string of the binding
	 * 
	 * @return The parameter string
	 */
	public String getParameterString() {
		return bean.getParameterString();
	}

	/**
	 * Assigns the parameter string of the binding.
	 * 
	 * @param parameterString The parameter string
	 */
	public void setParameterString(String parameterString) {
		bean.setParameterString(parameterString);
	}

	/**
	 * Returns the type of the binding.
	 * 
	 * @return The type
	 */
	public String getType() {
		return bean.getType();
	}

	/**
	 * Assigns the type of the binding.
	 * 
	 * @param type The type
	 */
	public void setType(String type) {
		bean.setType(type);
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ParameterBinding
				&& bean.equals(((ParameterBinding) obj).bean);
	}

	/**
	 * Compares the wrapped beans.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((ParameterBinding) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
