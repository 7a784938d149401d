/*
 * Static helpers that run Hibernate 2 work for the persistence layer. Every method except
 * buildSessionFactory and deleteAll turns a HibernateException into a PersistenceException. The
 * methods that take a Transaction reach its session by casting it to TransactionImpl, so they work
 * only with that implementation. The private constructor keeps the class from being instantiated.
 */
package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.cfg.Configuration;
import net.sf.hibernate.type.Type;

public final class SessionUtil {

	private SessionUtil() {
	}

	/**
	 * Builds a session factory from a configuration resource; the settings come from
	 * hibernate.properties and the system properties.
	 */
	public static SessionFactory buildSessionFactory(String configurationResource) {
		try {
			// configure reads the named configuration resource, and a failure to build is rethrown
			// unchecked as an IllegalStateException.
			return new Configuration().configure(configurationResource).buildSessionFactory();
		} catch(HibernateException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Session getSession(Transaction transaction) {
		// Any other Transaction implementation fails here with a ClassCastException.
		return ((TransactionImpl) transaction).getSession();
	}

	public static BaseBean load(Transaction transaction, Class type, Serializable id) throws PersistenceException {
		try {
			// load may return a proxy and fails when the row is missing, while get below returns
			// null for a missing row.
			return (BaseBean) getSession(transaction).load(type, id);
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public static BaseBean get(Transaction transaction, Class type, Serializable id) throws PersistenceException {
		try {
			return (BaseBean) getSession(transaction).get(type, id);
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public static boolean has(Transaction transaction, Class type, String property, Object value, Type valueType) throws PersistenceException {
		return has(getSession(transaction), type, property, value, valueType);
	}

	static boolean has(Session session, Class type, String property, Object value, Type valueType) throws PersistenceException {
		try {
			// The query text is built from the class name and the property path. With UserImpl and
			// accountType.uniqueId it counts the UserImpl rows where o.accountType.uniqueId equals
			// the bound value, and any count above zero gives true.
			final Query query = session.createQuery("select count(*) from " + type.getName() + " o where o." + property + " = :value");
			query.setParameter("value", value, valueType);
			return ((Number) query.uniqueResult()).longValue() > 0;
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public static void evict(Transaction transaction, Class type, BaseBean bean) throws PersistenceException {
		try {
			final Session session = getSession(transaction);
			session.evict(bean);
			// The bean leaves both the session and the factory's second-level cache for its type,
			// so a later read goes back to the database.
			session.getSessionFactory().evict(type, bean.getUniqueId());
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public static void refresh(Transaction transaction, BaseBean bean) throws PersistenceException {
		try {
			final Session session = getSession(transaction);
			// A bean the session holds is read again in place; a bean it does not hold is filled
			// by loading its row into that same instance.
			if(session.contains(bean)) {
				session.refresh(bean);
			} else {
				session.load(bean, bean.getUniqueId());
			}
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public static void deleteAll(Session session, Query query) throws HibernateException {
		// The query loads every matching object first, and each one is then deleted on its own
		// through the session.
		final List found = query.list();
		for(Iterator iterator = found.iterator(); iterator.hasNext();) {
			session.delete(iterator.next());
		}
	}

}
