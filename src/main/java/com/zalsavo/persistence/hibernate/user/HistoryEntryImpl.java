/*
 * Records that an entity was visited within a history, with the dates it was created and last
 * accessed, and keeps the entry's own subscriptions to notifications. A new subscription is added
 * to the set and passed to the inherited save. Lookup compares notifications by identity.
 * getUnsubscribedNotifications reuses the static query helper in HistoryImpl with this entry's
 * subscriptions, and yields the notifications of the given context view that this entry has no
 * subscription for.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.user.notification.HistoryEntrySubscriptionImpl;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.persistence.user.HistoryEntryBean;
import com.zalsavo.persistence.user.notification.HistoryEntrySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HistoryEntryImpl extends BaseImpl implements HistoryEntryBean {

	private HistoryBean history;
	private EntityBean entity;
	private Date dateCreated;
	private Date dateLastAccessed;
	private Set historyEntrySubscriptions = new HashSet();

	public HistoryEntryImpl() {
	}

	/**
	 * Package-private; HistoryImpl.createHistoryEntry calls it, passing itself as the owning
	 * history.
	 */
	HistoryEntryImpl(HistoryBean history, EntityBean entity) {
		this.history = history;
		this.entity = entity;
	}

	public EntityBean getEntity() {
		return entity;
	}

	public HistoryBean getHistory() {
		return history;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateLastAccessed() {
		return dateLastAccessed;
	}

	public void setDateLastAccessed(Date dateLastAccessed) {
		this.dateLastAccessed = dateLastAccessed;
	}

	public Set getHistoryEntrySubscriptions() {
		return historyEntrySubscriptions;
	}

	public HistoryEntrySubscriptionBean createHistoryEntrySubscription(NotificationBean notification) throws PersistenceException {
		final HistoryEntrySubscriptionImpl subscription = new HistoryEntrySubscriptionImpl(notification);
		historyEntrySubscriptions.add(subscription);
		return save(subscription);
	}

	/**
	 * Compares notifications with ==, so only the same object instance matches; returns the first
	 * match in set iteration order, or null.
	 */
	public HistoryEntrySubscriptionBean getHistoryEntrySubscription(NotificationBean notification) {
		for(Iterator iterator = historyEntrySubscriptions.iterator(); iterator.hasNext();) {
			final HistoryEntrySubscriptionBean subscription = (HistoryEntrySubscriptionBean) iterator.next();
			if(subscription.getNotification() == notification) {
				return subscription;
			}
		}
		return null;
	}

	public void destroyHistoryEntrySubscription(HistoryEntrySubscriptionBean subscription) throws PersistenceException {
		// The cast requires the bean to be a BaseImpl; any other implementation throws
		// ClassCastException before delete runs.
		delete(historyEntrySubscriptions, (BaseImpl) subscription);
	}

	public Iterator getUnsubscribedNotifications(ContextViewBean contextView) throws PersistenceException {
		return HistoryImpl.getUnsubscribedNotifications(getSession(), contextView, historyEntrySubscriptions);
	}

	/**
	 * Orders entries by the unique id from BaseBean, so the other object may be any BaseBean, not
	 * only a HistoryEntryImpl.
	 */
	public int compareTo(Object object) {
		return getUniqueId().compareTo(((BaseBean) object).getUniqueId());
	}

}
