/*
 * Domain wrapper over an ApplicationBean bound to a transaction. Getters and setters read and
 * write the bean, collections come back as domain objects built on each call, and equality,
 * hashing and ordering all defer to the bean. Entry points and document repositories use this
 * class's access controller as the parent of their own.
 */
package com.zalsavo.application;

import com.zalsavo.DatabaseException;
import com.zalsavo.DelegatorSortedSet;
import com.zalsavo.Delegator;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.util.Names;

import java.util.Iterator;

/**
 * An application: its entry points, searches and document repositories, who may reach it and
 * with which user agents.
 */
public class Application extends Delegator implements Comparable {

	private final ApplicationBean bean;

	public Application(Transaction transaction, ApplicationBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	void updateName(String name) {
		bean.setName(name);
	}

	public void setLoginTimeout(int loginTimeout) throws InvalidArgumentException {
		// Zero or a negative value is rejected: setLoginTimeout(0) throws with key
		// application.loginTimeout.invalid and 0 as its argument, leaving the bean unchanged.
		if(loginTimeout < 1) {
			throw new InvalidArgumentException("application.loginTimeout.invalid", Integer.valueOf(loginTimeout));
		}
		bean.setLoginTimeout(loginTimeout);
	}

	public void setSystemObject(boolean systemObject) {
		bean.setSystemObject(systemObject);
	}

	public void addDefaultAllowedUserAgent(EUserAgent userAgent) {
		// Only the code is stored, such as "MSIE"; EntryPoint.getSupportedUserAgents turns the
		// codes back into EUserAgent values.
		bean.getDefaultAllowedUserAgents().add(userAgent.getCode());
	}

	public DefaultAccessController getAccessController() {
		// The null parent makes this controller the top of the chain.
		return new DefaultAccessController(getTransaction(), bean.getAccessController(), null);
	}

	public Iterator<EntryPoint> getEntryPoints() {
		// A new sorted set is built on every call, ordered by EntryPoint.compareTo, which follows
		// the beans' order.
		return new DelegatorSortedSet<EntryPoint>(getTransaction(), bean.getEntryPoints(), EntryPoint.class).iterator();
	}

	public EntryPoint createEntryPoint(String name) {
		try {
			return new EntryPoint(getTransaction(), bean.createEntryPoint(name));
		} catch(PersistenceException e) {
			// Persistence failures surface as DatabaseException, which needs no throws clause
			// here.
			throw new DatabaseException(e);
		}
	}

	public Iterator<Search> getSearches() {
		return new DelegatorSortedSet<Search>(getTransaction(), bean.getSearches(), Search.class).iterator();
	}

	public DocumentRepository getDocumentRepository(String name) throws NotFoundException {
		// Scans the repositories in the collection's order and returns the first whose name
		// Names.areEqual accepts.
		for(Iterator iterator = bean.getDocumentRepositories().iterator(); iterator.hasNext();) {
			final DocumentRepositoryBean repository = (DocumentRepositoryBean) iterator.next();
			if(Names.areEqual(repository.getName(), name)) {
				return new DocumentRepository(getTransaction(), repository);
			}
		}
		throw new NotFoundException("documentRepository.notFound", name);
	}

	public boolean equals(Object object) {
		return object instanceof Application && bean.equals(((Application) object).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

	public int compareTo(Object object) {
		return bean.compareTo(((Application) object).bean);
	}

}
