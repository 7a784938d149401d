/*
 * Persistent, sortable field with a display name, index, default value, input type and parameter
 * string; the name has no setter here.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface FilterFieldBean extends BaseBean, Comparable {

	String getName();

	String getDisplayName();

	void setDisplayName(String displayName);

	Integer getIndex();

	void setIndex(int index);

	String getDefaultValue();

	void setDefaultValue(String defaultValue);

	String getInputType();

	void setInputType(String inputType);

	String getParameterString();

	void setParameterString(String parameterString);

}
