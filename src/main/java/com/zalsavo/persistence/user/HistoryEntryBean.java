/*
 * Describes one entity in a user's history, owned by a HistoryBean, with the dates it was created
 * and last accessed and its own notification subscriptions. Subscriptions are created and looked
 * up by NotificationBean but destroyed by passing the subscription bean itself.
 * getUnsubscribedNotifications takes a context view, like the method of the same name on
 * HistoryBean, but for this entry.
 */
package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.user.notification.HistoryEntrySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * An entity in a user's history, with the times it was first and last accessed.
 */
public interface HistoryEntryBean extends BaseBean, Comparable {

	EntityBean getEntity();

	HistoryBean getHistory();

	Date getDateCreated();

	void setDateCreated(Date dateCreated);

	Date getDateLastAccessed();

	void setDateLastAccessed(Date dateLastAccessed);

	Set getHistoryEntrySubscriptions();

	HistoryEntrySubscriptionBean createHistoryEntrySubscription(NotificationBean notification) throws PersistenceException;

	HistoryEntrySubscriptionBean getHistoryEntrySubscription(NotificationBean notification);

	void destroyHistoryEntrySubscription(HistoryEntrySubscriptionBean subscription) throws PersistenceException;

	Iterator getUnsubscribedNotifications(ContextViewBean contextView) throws PersistenceException;

}
