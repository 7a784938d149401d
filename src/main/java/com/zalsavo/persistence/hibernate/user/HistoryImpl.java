/*
 * Holds one user's history for one context view: the entries for visited entities and the
 * subscriptions to notifications at the level of the whole history. Entries and subscriptions are
 * created by adding a new object to the matching set and returning the result of the inherited
 * save. Lookups and destroys match entities and notifications by object identity. The static
 * getUnsubscribedNotifications is shared with HistoryEntryImpl: it loads every notification of a
 * context view and removes those already covered by a given set of subscriptions.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.user.notification.HistorySubscriptionImpl;
import com.zalsavo.persistence.hibernate.user.notification.SubscriptionImpl;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.persistence.user.HistoryEntryBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.user.notification.HistorySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class HistoryImpl extends BaseImpl implements HistoryBean {

	private UserBean user;
	private ContextViewBean contextView;
	private Set historyEntries = new HashSet();
	private Set historySubscriptions = new HashSet();

	public HistoryImpl() {
	}

	/**
	 * Package-private; UserImpl.createHistory calls it, passing the user itself.
	 */
	HistoryImpl(UserBean user, ContextViewBean contextView) {
		this.user = user;
		this.contextView = contextView;
	}

	public ContextViewBean getContextView() {
		return contextView;
	}

	public UserBean getUser() {
		return user;
	}

	public Set getHistoryEntries() {
		return historyEntries;
	}

	/**
	 * The entry gets this history as its owner before it is added to the set and saved.
	 */
	public HistoryEntryBean createHistoryEntry(EntityBean entity) throws PersistenceException {
		final HistoryEntryImpl entry = new HistoryEntryImpl(this, entity);
		historyEntries.add(entry);
		return save(entry);
	}

	/**
	 * Deletes only the first entry whose entity is the same instance as the argument, then
	 * returns. If nothing matches, it throws a PersistenceException carrying the entity's unique
	 * id; a null entity that matches nothing throws NullPointerException instead.
	 */
	public void destroyHistoryEntry(EntityBean entity) throws PersistenceException {
		for(Iterator iterator = historyEntries.iterator(); iterator.hasNext();) {
			final HistoryEntryImpl entry = (HistoryEntryImpl) iterator.next();
			if(entry.getEntity() == entity) {
				delete(historyEntries, entry);
				return;
			}
		}
		throw new PersistenceException(String.valueOf(entity.getUniqueId()));
	}

	public Set getHistorySubscriptions() {
		return historySubscriptions;
	}

	public HistorySubscriptionBean createHistorySubscription(NotificationBean notification) throws PersistenceException {
		final HistorySubscriptionImpl subscription = new HistorySubscriptionImpl(notification);
		historySubscriptions.add(subscription);
		return save(subscription);
	}

	public HistorySubscriptionBean getHistorySubscription(NotificationBean notification) {
		for(Iterator iterator = historySubscriptions.iterator(); iterator.hasNext();) {
			final HistorySubscriptionBean subscription = (HistorySubscriptionBean) iterator.next();
			if(subscription.getNotification() == notification) {
				return subscription;
			}
		}
		return null;
	}

	public void destroyHistorySubscription(HistorySubscriptionBean subscription) throws PersistenceException {
		delete(historySubscriptions, (BaseImpl) subscription);
	}

	/**
	 * The context view passed in decides which notifications are queried; this history's own
	 * contextView field is not used here.
	 */
	public Iterator getUnsubscribedNotifications(ContextViewBean contextView) throws PersistenceException {
		return getUnsubscribedNotifications(getSession(), contextView, historySubscriptions);
	}

	/**
	 * The notifications of a context view that none of the given subscriptions is for.
	 */
	static Iterator getUnsubscribedNotifications(Session session, ContextViewBean contextView, Set subscriptions) throws PersistenceException {
		try {
			// HQL over the notification mapping, filtered by the context view, which is bound as
			// an entity parameter on the next line.
			final Query query = session.createQuery("from com.zalsavo.persistence.hibernate.user.notification.NotificationImpl n where n.contextView = :contextView");
			query.setEntity("contextView", contextView);
			final List notifications = query.list();
			for(Iterator iterator = subscriptions.iterator(); iterator.hasNext();) {
				// List.remove drops the first element equal to the subscription's notification.
				// For example, with notifications A, B and C and subscriptions to A and C, the
				// returned iterator yields only B. Each subscription must be a SubscriptionImpl,
				// or a ClassCastException is thrown.
				notifications.remove(((SubscriptionImpl) iterator.next()).getNotification());
			}
			return notifications.iterator();
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		}
	}

	public int compareTo(Object object) {
		return getUniqueId().compareTo(((BaseBean) object).getUniqueId());
	}

}
