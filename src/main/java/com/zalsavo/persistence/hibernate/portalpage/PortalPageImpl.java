/*
 * Named portal page whose layout is a tree of NodeImpl objects rooted at node, and whose
 * windowlets are PortalPageWindowletImpl links to application windowlets. Removing a windowlet
 * first releases it from every node below the root, then deletes the link, so no node in the tree
 * keeps pointing at a removed link.
 */
package com.zalsavo.persistence.hibernate.portalpage;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.WindowletBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;
import com.zalsavo.persistence.portalpage.NodeBean;
import com.zalsavo.persistence.portalpage.PortalPageBean;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PortalPageImpl extends BaseImpl implements PortalPageBean, BaseImpl.Named {

	private String name;
	private String description;
	private Boolean userConfigurable;
	private NodeBean node;
	private Set<PortalPageWindowletImpl> portalPageWindowlets = new HashSet<PortalPageWindowletImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getUserConfigurable() {
		return userConfigurable;
	}

	public void setUserConfigurable(boolean userConfigurable) {
		this.userConfigurable = userConfigurable;
	}

	public NodeBean getNode() {
		// The root is built lazily through Copies.create with the current session, so merely
		// reading it can create the root; later calls return the same object.
		if(node == null) {
			node = Copies.create(getSession(), new NodeImpl());
		}
		return node;
	}

	public Set getPortalPageWindowlets() {
		return portalPageWindowlets;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((PortalPageImpl) object).getName());
	}

	public PortalPageWindowletBean createPortalPageWindowlet(WindowletBean windowlet) throws PersistenceException {
		final PortalPageWindowletImpl child = new PortalPageWindowletImpl();
		child.setWindowlet(windowlet);
		child.setPortalPage(this);
		// The set holds whatever save returns, while the caller gets the local child object.
		portalPageWindowlets.add(save(child));
		return child;
	}

	public void destroyPortalPageWindowlet(WindowletBean windowlet) throws PersistenceException {
		for(Iterator<PortalPageWindowletImpl> iterator = portalPageWindowlets.iterator(); iterator.hasNext();) {
			final PortalPageWindowletImpl child = iterator.next();
			// Matches by reference and removes only the first match. The link is released from the
			// layout before it is deleted, and getNode creates a root first if the page had none.
			if(child.getWindowlet() == windowlet) {
				((NodeImpl) getNode()).release(child);
				delete(portalPageWindowlets, child);
				return;
			}
		}
		// String.valueOf keeps a null windowlet from throwing while the message is built.
		throw new PersistenceException(String.valueOf(windowlet));
	}

	/**
	 * Takes every windowlet off the page and out of its layout.
	 */
	public void destroyAllPortalPageInstances() throws PersistenceException {
		while(!portalPageWindowlets.isEmpty()) {
			// Each pass takes a fresh iterator, so no iterator spans a change to the set. The loop
			// relies on delete removing the child from the set in order to end.
			final PortalPageWindowletImpl child = portalPageWindowlets.iterator().next();
			((NodeImpl) getNode()).release(child);
			delete(portalPageWindowlets, child);
		}
	}

}
