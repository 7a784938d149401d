/*
 * A name and value pair for a repository, ordered by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.RepositoryParameterBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class RepositoryParameterImpl extends BaseImpl implements RepositoryParameterBean, BaseImpl.Named {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int compareTo(Object object) {
		// The cast means comparing with any other type throws ClassCastException.
		return Names.compare(name, ((RepositoryParameterImpl) object).getName());
	}

}
