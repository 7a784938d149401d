/*
 * Persistent, sortable button definition with a name, display name, action, disable and display
 * strings, and an index.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface DocumentControlBarButtonBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDisplayName();

	void setDisplayName(String displayName);

	String getAction();

	void setAction(String action);

	String getDisable();

	void setDisable(String disable);

	String getDisplay();

	void setDisplay(String display);

	/**
	 * The index comes back as an Integer, which may be null, though it is set from an int.
	 */
	Integer getIndex();

	void setIndex(int index);

}
