/*
 * One string value of a configuration property, set only through its package-level constructor and
 * never changed afterwards.
 */
package com.zalsavo.persistence.hibernate.configuration;

import com.zalsavo.persistence.configuration.PropertyValueBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class PropertyValueImpl extends BaseImpl implements PropertyValueBean {

	private String value;

	PropertyValueImpl() {
	}

	PropertyValueImpl(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
