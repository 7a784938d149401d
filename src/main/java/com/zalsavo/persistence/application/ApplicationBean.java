/*
 * Persistent, sortable application: a renamable name, login timeout, system flag, access
 * controller, and sets of user agents, entry points, searches and document repositories.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

public interface ApplicationBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	void setLoginTimeout(int loginTimeout);

	/**
	 * Returns a wrapper Boolean while the setter takes a primitive, so the result may be null;
	 * Boolean.TRUE.equals handles that.
	 */
	Boolean getSystemObject();

	void setSystemObject(boolean systemObject);

	AccessControllerBean getAccessController();

	Set getDefaultAllowedUserAgents();

	Set getEntryPoints();

	EntryPointBean createEntryPoint(String name) throws PersistenceException;

	Set getSearches();

	Set getDocumentRepositories();

	void expand(ConcertoBean concerto, ApplicationBean target) throws PersistenceException;

}
