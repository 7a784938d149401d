/*
 * A named binding with a parameter string and a type, ordered by name. RedirectionImpl creates and
 * renames these in its parameterBindings set.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.ParameterBindingBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class ParameterBindingImpl extends BaseImpl implements ParameterBindingBean, BaseImpl.Named {

	private String name;
	private String parameterString;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParameterString() {
		return parameterString;
	}

	public void setParameterString(String parameterString) {
		this.parameterString = parameterString;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Copies the mapped properties other than name into target, so the target keeps its own name.
	 */
	public void expand(ConcertoBean concerto, ParameterBindingBean target) throws PersistenceException {
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((ParameterBindingImpl) object).getName());
	}

}
