/*
 * Wraps one Hibernate session and at most one open Hibernate transaction at a time. begin opens a
 * transaction only when none is open, and commit and rollBack clear the field and call begin
 * again. Listeners are told, in the order they were added, after each successful commit, roll-back
 * and close. SessionUtil reaches the session through getSession.
 */
package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.FlushMode;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * One Hibernate session and its transaction. After a commit or a roll-back a new transaction
 * begins, so the session stays usable until it is closed; closing rolls back what was not
 * committed. A read-only transaction never writes.
 */
public class TransactionImpl implements Transaction {

	private final Session session;
	private net.sf.hibernate.Transaction transaction;
	private final List<TransactionEventListener> listeners = new ArrayList<TransactionEventListener>();

	public TransactionImpl(Session session, TransactionType type) throws PersistenceException {
		this.session = session;
		if(TransactionType.READ_ONLY.equals(type)) {
			// The flush mode is set once, before the first begin, and holds for every later
			// transaction on this session.
			session.setFlushMode(FlushMode.NEVER);
		}
		begin();
	}

	public Session getSession() {
		return session;
	}

	public void begin() throws PersistenceException {
		// Does nothing while a transaction is open, so a second call to begin has no effect.
		if(transaction == null) {
			try {
				transaction = session.beginTransaction();
			} catch(HibernateException e) {
				throw new PersistenceException(e);
			}
		}
	}

	public void commit() throws PersistenceException {
		try {
			transaction.commit();
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		} finally {
			// The field is cleared even when the commit fails; the exception then skips the
			// listeners and the new begin, leaving no open transaction until begin or rollBack is
			// called.
			transaction = null;
		}
		for(Iterator<TransactionEventListener> iterator = listeners.iterator(); iterator.hasNext();) {
			iterator.next().transactionCommitted();
		}
		begin();
	}

	public void rollBack() throws PersistenceException {
		// With no open transaction nothing is rolled back and no listener is told, but a new
		// transaction still begins.
		if(transaction != null) {
			try {
				transaction.rollback();
			} catch(HibernateException e) {
				throw new PersistenceException(e);
			} finally {
				transaction = null;
			}
			for(Iterator<TransactionEventListener> iterator = listeners.iterator(); iterator.hasNext();) {
				iterator.next().transactionRolledBack();
			}
		}
		// begin is skipped once the session is closed, since beginning a transaction on a closed
		// session would fail.
		if(session.isOpen()) {
			begin();
		}
	}

	public void close() throws PersistenceException {
		// A second close returns at once, so listeners hear of the close only once.
		if(!session.isOpen()) {
			return;
		}
		try {
			if(transaction != null) {
				// An open transaction is rolled back before the session closes; if either step
				// fails, the exception skips the listeners.
				transaction.rollback();
				transaction = null;
			}
			session.close();
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
		for(Iterator<TransactionEventListener> iterator = listeners.iterator(); iterator.hasNext();) {
			iterator.next().transactionClosed();
		}
	}

	public void clear() {
		session.clear();
	}

	public void save(BaseBean bean) throws PersistenceException {
		try {
			session.save(bean);
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public void addTransactionListener(TransactionEventListener listener) {
		listeners.add(listener);
	}

	public boolean hasTransactionListener(Class<? extends TransactionEventListener> type) {
		for(Iterator<TransactionEventListener> iterator = listeners.iterator(); iterator.hasNext();) {
			// isInstance also matches subclasses of the given type.
			if(type.isInstance(iterator.next())) {
				return true;
			}
		}
		return false;
	}

}
