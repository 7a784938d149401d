/*
 * A named value with an index. RedirectionImpl uses it for content parameters, query parameters
 * and headers. Parameters are ordered by index, not by name.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.ParameterBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class ParameterImpl extends BaseImpl implements ParameterBean, BaseImpl.Named {

	private String name;
	private String value;
	private Integer index;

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

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Copies the mapped properties other than name into target, so the target keeps its own name.
	 */
	public void expand(ConcertoBean concerto, ParameterBean target) throws PersistenceException {
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	/**
	 * A null index sorts first. For indexes 0 and 4 the result is negative, so 0 comes first.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((ParameterImpl) object).index);
	}

}
