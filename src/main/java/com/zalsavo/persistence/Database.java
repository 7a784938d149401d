/*
 * Base for databases built from a Hibernate configuration resource; the session factory is made
 * once in the constructor, and each getTransaction opens a new session on it.
 */
package com.zalsavo.persistence;

import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.SessionFactory;

/**
 * A database made from a Hibernate configuration resource.
 */
public abstract class Database {

	private final SessionFactory sessionFactory;

	protected Database(String configurationResource) {
		sessionFactory = SessionUtil.buildSessionFactory(configurationResource);
	}

	public Transaction getTransaction(TransactionType type) throws PersistenceException {
		try {
			// Every call opens a fresh session, so the caller owns the returned transaction and is
			// responsible for closing it, as TransactionUtils.closeTransaction does.
			return new TransactionImpl(sessionFactory.openSession(), type);
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public void refresh(BaseBean bean, Transaction transaction) throws PersistenceException {
		SessionUtil.refresh(transaction, bean);
	}

}
