/*
 * Persistent, sortable entry point with a name, a description, its desktop application and an icon
 * redirection.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

public interface DesktopEntryPointBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	DesktopApplicationBean getDesktopApplication();

	RedirectionBean getIconRedirection();

	/**
	 * Lets callers test for the icon redirection before getting it or creating one.
	 */
	boolean hasIconRedirection();

	RedirectionBean createIconRedirection() throws PersistenceException;

	void destroyIconRedirection() throws PersistenceException;

}
