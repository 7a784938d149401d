/*
 * A named document attribute carrying a type, a current value, a default value and a required
 * flag, ordered by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.document;

import com.zalsavo.persistence.document.DocumentAttributeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class DocumentAttributeImpl extends BaseImpl implements DocumentAttributeBean, BaseImpl.Named {

	private String name;
	private String type;
	private String value;
	private String defaultValue;
	/**
	 * Null until setRequired is called, which autoboxes its argument.
	 */
	private Boolean required;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int compareTo(Object object) {
		// Casts to DocumentAttributeImpl rather than the bean interface, so passing another
		// DocumentAttributeBean implementation throws ClassCastException.
		return Names.compare(name, ((DocumentAttributeImpl) object).getName());
	}

}
