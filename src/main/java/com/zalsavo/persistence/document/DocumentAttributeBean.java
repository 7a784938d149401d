/*
 * Describes a named document attribute with a type, a value, a default value and a required flag.
 * Every property has a setter, and required is set as boolean but read as Boolean.
 */
package com.zalsavo.persistence.document;

import com.zalsavo.persistence.BaseBean;

public interface DocumentAttributeBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getType();

	void setType(String type);

	String getValue();

	void setValue(String value);

	String getDefaultValue();

	void setDefaultValue(String defaultValue);

	Boolean getRequired();

	void setRequired(boolean required);

}
