/*
 * Builds a tree of nodes, where each node has a terminal flag, a layout, a first flag, an optional
 * windowlet and two child slots. A slot is filled only by its create method, which refuses an
 * occupied slot and stores a freshly saved node. A slot is emptied only by its destroy method,
 * which clears the field and then hands the old node to the shared destroy helper.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;
import com.zalsavo.persistence.user.NodeInstanceBean;

import java.util.HashSet;

public class NodeInstanceImpl extends BaseImpl implements NodeInstanceBean {

	private Boolean terminal;
	private String layout;
	private Boolean first;
	private PortalPageWindowletBean portalPageWindowlet;
	private NodeInstanceImpl firstNodeInstance;
	private NodeInstanceImpl secondNodeInstance;

	public NodeInstanceImpl() {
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

	public Boolean getFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public PortalPageWindowletBean getPortalPageWindowlet() {
		return portalPageWindowlet;
	}

	public void setPortalPageWindowlet(PortalPageWindowletBean portalPageWindowlet) {
		this.portalPageWindowlet = portalPageWindowlet;
	}

	public NodeInstanceBean getFirstNodeInstance() {
		return firstNodeInstance;
	}

	/**
	 * Throws PersistenceException "first" if the slot is taken, so a second call fails unless
	 * destroyFirstNodeInstance runs in between; the new child starts with every field null.
	 */
	public NodeInstanceBean createFirstNodeInstance() throws PersistenceException {
		if(firstNodeInstance != null) {
			throw new PersistenceException("first");
		}
		// The field takes whatever save returns, so later calls see that object.
		firstNodeInstance = save(new NodeInstanceImpl());
		return firstNodeInstance;
	}

	public void destroyFirstNodeInstance() throws PersistenceException {
		final NodeInstanceImpl node = firstNodeInstance;
		// The field is cleared before destroy runs, so it stays null even if destroy throws.
		firstNodeInstance = null;
		destroy(node, "first");
	}

	/**
	 * A null node means the slot was already empty, and the message names the slot, "first" or
	 * "second". The new HashSet passed to delete is empty and is not kept.
	 */
	private void destroy(NodeInstanceImpl node, String which) throws PersistenceException {
		if(node == null) {
			throw new PersistenceException(which);
		}
		delete(new HashSet(), node);
	}

	public NodeInstanceBean getSecondNodeInstance() {
		return secondNodeInstance;
	}

	/**
	 * Same rule as createFirstNodeInstance for the second slot, with the message "second".
	 */
	public NodeInstanceBean createSecondNodeInstance() throws PersistenceException {
		if(secondNodeInstance != null) {
			throw new PersistenceException("second");
		}
		secondNodeInstance = save(new NodeInstanceImpl());
		return secondNodeInstance;
	}

	public void destroySecondNodeInstance() throws PersistenceException {
		final NodeInstanceImpl node = secondNodeInstance;
		secondNodeInstance = null;
		destroy(node, "second");
	}

}
