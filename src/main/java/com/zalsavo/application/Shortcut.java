/*
 * Shortcut wraps a ShortcutBean in a transaction and exposes its context-view entry point and
 * search results as new delegators for that transaction. Equality, hashing and ordering defer to
 * the bean.
 */
package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.contextview.ContextViewEntryPoint;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ShortcutBean;

public class Shortcut extends Delegator implements Comparable {

	private final ShortcutBean bean;
	
	public Shortcut(Transaction transaction, ShortcutBean component) {
		super(transaction, component);
		this.bean = component;
	}
	
	public ContextViewEntryPoint getContextViewEntryPoint() {
		return new ContextViewEntryPoint(getTransaction(), bean.getContextViewEntryPoint());
	}

	public SearchResults getSearchResults() {
		return new SearchResults(getTransaction(), bean.getSearchResults());
	}

	public int compareTo(Object obj) {
		// Compares against the other Shortcut's delegate and throws ClassCastException if obj is
		// not a Shortcut.
		return this.bean.compareTo(((Shortcut) obj).getDelegate());
	}

	public boolean equals(Object obj) {
		if (obj instanceof Shortcut)
			return this.bean.equals(((Shortcut) obj).bean);
		else
			return false;
	}

	public int hashCode() {
		return this.bean.hashCode();
	}

}
