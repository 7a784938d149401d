/*
 * Node of a binary layout tree for a portal page. A node may hold a page windowlet and up to two
 * child nodes, plus flags and a layout string. Children are created and removed only through the
 * create and destroy methods, which refuse to overwrite an existing child or remove a missing one.
 * release walks the whole subtree to clear every reference to one windowlet.
 */
package com.zalsavo.persistence.hibernate.portalpage;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;
import com.zalsavo.persistence.portalpage.NodeBean;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;

public class NodeImpl extends BaseImpl implements NodeBean {

	private Boolean first;
	private Boolean terminal;
	private String layout;
	private PortalPageWindowletBean portalPageWindowlet;
	private NodeBean firstNode;
	private NodeBean secondNode;

	public Boolean getFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public Boolean getTerminal() {
		return terminal;
	}

	public void setTerminal(boolean terminal) {
		this.terminal = terminal;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public PortalPageWindowletBean getPortalPageWindowlet() {
		return portalPageWindowlet;
	}

	public void setPortalPageWindowlet(PortalPageWindowletBean portalPageWindowlet) {
		this.portalPageWindowlet = portalPageWindowlet;
	}

	public NodeBean getFirstNode() {
		return firstNode;
	}

	public NodeBean getSecondNode() {
		return secondNode;
	}

	public int compareTo(Object object) {
		// The argument is cast only to BaseBean, so any bean with a unique ID can be compared with
		// a node.
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

	public NodeBean createFirstNode() throws PersistenceException {
		// Creating a child in a slot that is already filled is refused, and the exception message
		// names the slot.
		if(firstNode != null) {
			throw new PersistenceException("first");
		}
		// The field holds whatever save returns, and that is also what the caller receives.
		firstNode = save(new NodeImpl());
		return firstNode;
	}

	public void destroyFirstNode() throws PersistenceException {
		if(firstNode == null) {
			throw new PersistenceException("first");
		}
		// The field is cleared before the child is deleted, so it stays cleared even if the delete
		// throws. Nodes below that child are not touched by this method.
		final NodeImpl node = (NodeImpl) firstNode;
		firstNode = null;
		node.delete();
	}

	public NodeBean createSecondNode() throws PersistenceException {
		if(secondNode != null) {
			throw new PersistenceException("second");
		}
		secondNode = save(new NodeImpl());
		return secondNode;
	}

	public void destroySecondNode() throws PersistenceException {
		if(secondNode == null) {
			throw new PersistenceException("second");
		}
		final NodeImpl node = (NodeImpl) secondNode;
		secondNode = null;
		node.delete();
	}

	private void delete() throws PersistenceException {
		// Deletes only when a session exists and this node is persistent; otherwise it returns
		// without deleting anything. Hibernate failures are wrapped in PersistenceException.
		if(getSession() != null && isPersistent()) {
			try {
				getSession().delete(this);
			} catch(net.sf.hibernate.HibernateException e) {
				throw new PersistenceException(e);
			}
		}
	}

	/**
	 * Takes a page windowlet out of this node and the nodes below it.
	 */
	void release(PortalPageWindowletBean windowlet) {
		// Matching is by reference. Both children are searched even after a match, so the
		// windowlet is cleared wherever it appears in the subtree.
		if(portalPageWindowlet == windowlet) {
			portalPageWindowlet = null;
		}
		if(firstNode != null) {
			((NodeImpl) firstNode).release(windowlet);
		}
		if(secondNode != null) {
			((NodeImpl) secondNode).release(windowlet);
		}
	}

}
