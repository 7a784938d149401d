/*
 * Describes a portal page: name, description, whether users may configure it, the root node of its
 * layout tree and the windowlets placed on it, which are created and destroyed by the
 * WindowletBean they hold.
 */
package com.zalsavo.persistence.portalpage;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.WindowletBean;

import java.util.Set;

public interface PortalPageBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	Boolean getUserConfigurable();

	void setUserConfigurable(boolean userConfigurable);

	NodeBean getNode();

	Set getPortalPageWindowlets();

	PortalPageWindowletBean createPortalPageWindowlet(WindowletBean windowlet) throws PersistenceException;

	void destroyPortalPageWindowlet(WindowletBean windowlet) throws PersistenceException;

	void destroyAllPortalPageInstances() throws PersistenceException;

}
