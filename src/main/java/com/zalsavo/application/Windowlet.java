/*
 * Windowlet wraps a WindowletBean in a transaction, exposing its name, owning application,
 * maximized and minimized entry points, and portal page windowlets. Getters wrap beans in new
 * delegators for the same transaction, and setters unwrap delegators back to beans before storing
 * them. Equality, hashing and ordering defer to the bean.
 */
package com.zalsavo.application;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.application.WindowletBean;
import com.zalsavo.portalpage.PortalPageWindowlet;

import java.util.Iterator;

public class Windowlet extends Delegator implements Comparable {

	private final WindowletBean bean;
	
	public Windowlet(Transaction transaction, WindowletBean component) {
		super(transaction, component);
		this.bean = component;
	}

	public Application getApplication() {
		return new Application(getTransaction(), bean.getApplication());
	}

	public EntryPoint getMaximizedEntryPoint() {
		EntryPointBean component = bean.getMaximizedEntryPoint();
		// A missing entry point comes back as null instead of a wrapper around null.
		if (component == null) {
			return null;
		} else {
			return new EntryPoint(getTransaction(), component);
		}
	}

	public EntryPoint getMinimizedEntryPoint() {
		EntryPointBean component = bean.getMinimizedEntryPoint();
		if (component == null) {
			return null;
		} else {
			return new EntryPoint(getTransaction(), component);
		}
	}

	public String getName() {
		return bean.getName();
	}

	public Iterator getPortalPageWindowlets() {
		// The bean's iterator, the transaction and the PortalPageWindowlet class are given to
		// DelegateIterator, which supplies the elements.
		return new DelegateIterator(getTransaction(), bean.getPortalPageWindowlets(),
				PortalPageWindowlet.class);
	}

	public void setMaximizedEntryPoint(EntryPoint maximizedEntryPoint) {
		// Null clears the entry point; otherwise the delegate is cast to EntryPointBean, so it
		// must be one.
		this.bean
				.setMaximizedEntryPoint(maximizedEntryPoint == null ? null : (EntryPointBean) maximizedEntryPoint
						.getDelegate());
	}

	public void setMinimizedEntryPoint(EntryPoint minimizedEntryPoint) {
		this.bean
				.setMinimizedEntryPoint(minimizedEntryPoint == null ? null : (EntryPointBean) minimizedEntryPoint
						.getDelegate());
	}

	public void setName(String name) {
		this.bean.setName(name);
	}

	public boolean equals(Object obj) {
		// Only the beans are compared; the transaction plays no part.
		if (obj instanceof Windowlet)
			return this.bean.equals(((Windowlet) obj).bean);
		else
			return false;
	}

	public int compareTo(Object obj) {
		// Throws ClassCastException when obj is not a Windowlet.
		return this.bean.compareTo(((Windowlet) obj).bean);
	}

	public int hashCode() {
		return this.bean.hashCode();
	}

}
