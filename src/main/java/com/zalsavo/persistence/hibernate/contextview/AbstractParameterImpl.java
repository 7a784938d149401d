package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.hibernate.BaseImpl;

/**
 * Base of the parameters of the data appender and policy selector configurations: a name and a value.
 */
abstract class AbstractParameterImpl extends BaseImpl {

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

}
