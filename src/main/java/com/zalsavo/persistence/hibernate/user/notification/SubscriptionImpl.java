/*
 * Shared base for history and history entry subscriptions, holding a notification fixed at
 * construction and an importance that can change later.
 */
package com.zalsavo.persistence.hibernate.user.notification;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.notification.NotificationBean;

/**
 * A subscription to a notification, with the importance its messages get.
 */
public abstract class SubscriptionImpl extends BaseImpl {

	private NotificationBean notification;
	private Integer importance;

	protected SubscriptionImpl() {
	}

	protected SubscriptionImpl(NotificationBean notification) {
		this.notification = notification;
	}

	/**
	 * HistoryImpl.getUnsubscribedNotifications reads this to drop notifications that are already
	 * covered.
	 */
	public NotificationBean getNotification() {
		return notification;
	}

	public Integer getImportance() {
		return importance;
	}

	/**
	 * Boxes the argument, so importance stays null until this is called.
	 */
	public void setImportance(int importance) {
		this.importance = importance;
	}

}
