/*
 * Mirrors NodeBean for a user's layout: each node has a terminal flag, a layout string, a first
 * flag and an optional windowlet. It can own a first and a second child, created and destroyed
 * through it.
 */
package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;

/**
 * A node of a user's portal page layout: a windowlet, or a split into two child nodes.
 */
public interface NodeInstanceBean extends BaseBean {

	Boolean getTerminal();

	void setTerminal(boolean terminal);

	String getLayout();

	void setLayout(String layout);

	Boolean getFirst();

	void setFirst(boolean first);

	PortalPageWindowletBean getPortalPageWindowlet();

	/**
	 * Points at the PortalPageWindowletBean of the page, the same type NodeBean uses.
	 */
	void setPortalPageWindowlet(PortalPageWindowletBean windowlet);

	NodeInstanceBean getFirstNodeInstance();

	NodeInstanceBean createFirstNodeInstance() throws PersistenceException;

	void destroyFirstNodeInstance() throws PersistenceException;

	NodeInstanceBean getSecondNodeInstance();

	NodeInstanceBean createSecondNodeInstance() throws PersistenceException;

	void destroySecondNodeInstance() throws PersistenceException;

}
