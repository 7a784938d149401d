/*
 * Holds a named subject of interest of a context view, with a required flag set as boolean and
 * read as Boolean.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface SubjectOfInterestBean extends BaseBean {

	String getName();

	Boolean getRequired();

	void setRequired(boolean required);

}
