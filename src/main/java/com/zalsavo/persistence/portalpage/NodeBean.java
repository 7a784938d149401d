/*
 * Describes one node of a portal page's layout tree: a terminal flag, a layout string, an optional
 * portal page windowlet and up to two children, the first and the second, each created and
 * destroyed through this node.
 */
package com.zalsavo.persistence.portalpage;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

public interface NodeBean extends BaseBean, Comparable {

	Boolean getFirst();

	void setFirst(boolean first);

	Boolean getTerminal();

	void setTerminal(boolean terminal);

	String getLayout();

	void setLayout(String layout);

	PortalPageWindowletBean getPortalPageWindowlet();

	void setPortalPageWindowlet(PortalPageWindowletBean portalPageWindowlet);

	NodeBean getFirstNode();

	NodeBean getSecondNode();

	NodeBean createFirstNode() throws PersistenceException;

	void destroyFirstNode() throws PersistenceException;

	NodeBean createSecondNode() throws PersistenceException;

	void destroySecondNode() throws PersistenceException;

}
