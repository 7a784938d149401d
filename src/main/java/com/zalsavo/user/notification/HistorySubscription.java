/*
 * Wraps a persisted history subscription record in a transaction, giving its notification and
 * storing an importance.
 */
package com.zalsavo.user.notification;

import com.zalsavo.Delegator;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.notification.HistorySubscriptionBean;

/**
 * A subscription of a user's history to a notification.
 */
public class HistorySubscription extends Delegator {

	private final HistorySubscriptionBean bean;

	public HistorySubscription(Transaction transaction, HistorySubscriptionBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public Notification getNotification() {
		// Each call makes a new wrapper in this object's transaction.
		return new Notification(getTransaction(), bean.getNotification());
	}

	public void setImportance(EImportance importance) {
		// Stores the importance's code, not the enum itself.
		bean.setImportance(importance.getCode());
	}

}
