/*
 * Persistent, sortable button with an action, default flag, index, CSS class and style; the name
 * has no setter here.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface FilterButtonBean extends BaseBean, Comparable {

	String getName();

	String getAction();

	void setAction(String action);

	Boolean getDefault();

	void setDefault(boolean defaultButton);

	Integer getIndex();

	void setIndex(int index);

	String getCssClass();

	void setCssClass(String cssClass);

	String getStyle();

	void setStyle(String style);

}
