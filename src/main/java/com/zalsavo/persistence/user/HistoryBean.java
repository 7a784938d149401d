package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.user.notification.HistorySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;

import java.util.Iterator;
import java.util.Set;

/**
 * The browsing history of a user in a context view, and its notification subscriptions.
 */
public interface HistoryBean extends BaseBean, Comparable {

	ContextViewBean getContextView();

	UserBean getUser();

	Set getHistoryEntries();

	HistoryEntryBean createHistoryEntry(EntityBean entity) throws PersistenceException;

	void destroyHistoryEntry(EntityBean entity) throws PersistenceException;

	Set getHistorySubscriptions();

	HistorySubscriptionBean createHistorySubscription(NotificationBean notification) throws PersistenceException;

	HistorySubscriptionBean getHistorySubscription(NotificationBean notification);

	void destroyHistorySubscription(HistorySubscriptionBean subscription) throws PersistenceException;

	/**
	 * The notifications of a context view that this history does not subscribe to.
	 */
	Iterator getUnsubscribedNotifications(ContextViewBean contextView) throws PersistenceException;

}
