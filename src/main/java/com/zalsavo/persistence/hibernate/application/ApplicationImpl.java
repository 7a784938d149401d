/*
 * Holds an application's configuration: a name, a login timeout, a system flag, the default user
 * agents, and the sets of entry points, searches and document repositories it owns. Access control
 * comes from AccessControlledImpl. createEntryPoint makes entry points that point back to this
 * application. expand copies the whole configuration into another application through Copies.copy,
 * and checkUnused looks for references from other classes before the application may be removed.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ObjectDependencyException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.documentview.SummaryEntryPointImpl;
import com.zalsavo.persistence.hibernate.menu.MenuEntryPointImpl;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ApplicationImpl extends AccessControlledImpl implements ApplicationBean, BaseImpl.Named {

	private String name;
	private Integer loginTimeout;
	private Boolean systemObject;
	private Set<String> defaultAllowedUserAgents = new HashSet<String>();
	private Set<EntryPointImpl> entryPoints = new HashSet<EntryPointImpl>();
	private Set<SearchImpl> searches = new HashSet<SearchImpl>();
	private Set<DocumentRepositoryImpl> documentRepositories = new HashSet<DocumentRepositoryImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The int is boxed into the Integer field, which stays null until this is first called.
	 */
	public void setLoginTimeout(int loginTimeout) {
		this.loginTimeout = loginTimeout;
	}

	public Boolean getSystemObject() {
		return systemObject;
	}

	public void setSystemObject(boolean systemObject) {
		this.systemObject = systemObject;
	}

	public Set getDefaultAllowedUserAgents() {
		return defaultAllowedUserAgents;
	}

	public Set getEntryPoints() {
		return entryPoints;
	}

	/**
	 * The entry point gets its name and a link back to this application, and it joins entryPoints
	 * before save runs. The caller receives the value that save returns.
	 */
	public EntryPointBean createEntryPoint(String name) throws PersistenceException {
		final EntryPointImpl entryPoint = new EntryPointImpl();
		entryPoint.setName(name);
		entryPoint.setApplication(this);
		entryPoints.add(entryPoint);
		return save(entryPoint);
	}

	public Set getSearches() {
		return searches;
	}

	public Set getDocumentRepositories() {
		return documentRepositories;
	}

	/**
	 * Copies every mapped property except name into target. One-to-many children that cascade are
	 * copied and saved, other references are shared, and references inside the copied tree point
	 * at the copies.
	 */
	public void expand(ConcertoBean concerto, ApplicationBean target) throws PersistenceException {
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((ApplicationImpl) object).getName());
	}

	/**
	 * Refuses while a menu, a document view or a windowlet uses the application or one of its entry points.
	 */
	public void checkUnused() throws PersistenceException {
		// The windowlet check runs first. The loop then stops at the first entry point that a menu
		// entry point or summary entry point refers to, so later entry points are not queried.
		boolean used = isReferenced(WindowletImpl.class, "application", this);
		for(Iterator<EntryPointImpl> iterator = entryPoints.iterator(); !used && iterator.hasNext();) {
			final EntryPointImpl entryPoint = iterator.next();
			used = isReferenced(MenuEntryPointImpl.class, "entryPoint", entryPoint)
					|| isReferenced(SummaryEntryPointImpl.class, "entryPoint", entryPoint);
		}
		if(used) {
			throw new ObjectDependencyException("application.inUse", new Object[] {name});
		}
	}

}
