/*
 * A filter input field with a display name, a default value, an input type, a parameter string and
 * an index. Fields are ordered by index through Copies.compare, where a null index sorts before
 * any index that is set.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.FilterFieldBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class FilterFieldImpl extends BaseImpl implements FilterFieldBean, BaseImpl.Named {

	private String name;
	private String displayName;
	private Integer index;
	private String defaultValue;
	private String inputType;
	private String parameterString;

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getIndex() {
		return index;
	}

	/**
	 * Boxed into the Integer field. Until this is called, getIndex returns null and compareTo
	 * places the field lowest.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getParameterString() {
		return parameterString;
	}

	public void setParameterString(String parameterString) {
		this.parameterString = parameterString;
	}

	/**
	 * The argument must be a FilterFieldImpl, or the cast throws.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((FilterFieldImpl) object).index);
	}

}
