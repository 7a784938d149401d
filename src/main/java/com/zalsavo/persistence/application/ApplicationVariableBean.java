/*
 * Persistent, sortable named value with a protected flag; the name has no setter here.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface ApplicationVariableBean extends BaseBean, Comparable {

	String getName();

	Boolean getProtected();

	void setProtected(boolean protectedValue);

	String getValue();

	void setValue(String value);

}
