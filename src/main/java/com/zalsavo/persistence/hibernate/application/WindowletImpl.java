/*
 * A named windowlet in an application, with a maximized entry point, a minimized entry point and a
 * set of portal page windowlets. Windowlets order by name.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.application.WindowletBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Set;

public class WindowletImpl extends BaseImpl implements WindowletBean, BaseImpl.Named {

	private String name;
	private ApplicationBean application;
	private EntryPointBean maximizedEntryPoint;
	private EntryPointBean minimizedEntryPoint;
	/**
	 * This is the live set returned by getPortalPageWindowlets; this class never adds to it
	 * itself.
	 */
	private Set<PortalPageWindowletBean> portalPageWindowlets = new HashSet<PortalPageWindowletBean>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ApplicationBean getApplication() {
		return application;
	}

	public void setApplication(ApplicationBean application) {
		this.application = application;
	}

	public EntryPointBean getMaximizedEntryPoint() {
		return maximizedEntryPoint;
	}

	public void setMaximizedEntryPoint(EntryPointBean maximizedEntryPoint) {
		this.maximizedEntryPoint = maximizedEntryPoint;
	}

	public EntryPointBean getMinimizedEntryPoint() {
		return minimizedEntryPoint;
	}

	public void setMinimizedEntryPoint(EntryPointBean minimizedEntryPoint) {
		this.minimizedEntryPoint = minimizedEntryPoint;
	}

	public Set getPortalPageWindowlets() {
		return portalPageWindowlets;
	}

	public int compareTo(Object object) {
		// Casts to WindowletImpl, so comparing with another type throws ClassCastException; a null
		// name goes to Names.compare as it is.
		return Names.compare(name, ((WindowletImpl) object).getName());
	}

}
