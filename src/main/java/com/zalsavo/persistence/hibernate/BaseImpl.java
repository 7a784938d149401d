package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.util.Names;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Lifecycle;
import net.sf.hibernate.Session;

/**
 * Base of the Hibernate beans: the unique identifier, the session the bean lives in, and the
 * work on named child collections that the beans share.
 */
public abstract class BaseImpl implements BaseBean, Lifecycle {

	private Long uniqueId;
	private transient Session session;

	public Long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public boolean isPersistent() {
		return uniqueId != null;
	}

	public boolean onSave(Session session) {
		this.session = session;
		return NO_VETO;
	}

	public boolean onUpdate(Session session) {
		this.session = session;
		return NO_VETO;
	}

	public boolean onDelete(Session session) {
		return NO_VETO;
	}

	public void onLoad(Session session, Serializable id) {
		this.session = session;
	}

	protected Session getSession() {
		return session;
	}

	/**
	 * Saves a new child in the session of this bean, where it has one.
	 */
	protected <T extends BaseImpl> T save(T child) throws PersistenceException {
		if(session != null && !child.isPersistent()) {
			try {
				session.save(child);
			} catch(HibernateException e) {
				throw new PersistenceException(e);
			}
		}
		return child;
	}

	/**
	 * Takes a child out of its collection and deletes it.
	 */
	protected void delete(Collection<?> children, BaseImpl child) throws PersistenceException {
		children.remove(child);
		if(session != null && child.isPersistent()) {
			try {
				session.delete(child);
			} catch(HibernateException e) {
				throw new PersistenceException(e);
			}
		}
	}

	/**
	 * Whether some row of a mapped class refers to the given bean through a property.
	 */
	protected boolean isReferenced(Class<?> type, String property, BaseBean bean) throws PersistenceException {
		return session != null && bean.getUniqueId() != null
				&& SessionUtil.has(session, type, property + ".uniqueId", bean.getUniqueId(), net.sf.hibernate.Hibernate.LONG);
	}

	/**
	 * The bean of a collection whose name is the given one, without regard to case, or null.
	 */
	protected static <T extends Named> T find(Collection<T> beans, String name) {
		for(Iterator<T> iterator = beans.iterator(); iterator.hasNext();) {
			final T bean = iterator.next();
			if(Names.areEqual(bean.getName(), name)) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * A bean known by its name.
	 */
	public interface Named {

		String getName();

	}

}
