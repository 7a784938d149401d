/*
 * Wraps a persisted subscription record in a transaction. It returns the subscription's
 * notification as a new wrapper in the same transaction and stores an importance as its code.
 */
package com.zalsavo.user.notification;

import com.zalsavo.Delegator;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.notification.HistoryEntrySubscriptionBean;

/**
 * A subscription of a history entry to a notification.
 */
public class HistoryEntrySubscription extends Delegator {

	private final HistoryEntrySubscriptionBean bean;

	public HistoryEntrySubscription(Transaction transaction, HistoryEntrySubscriptionBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public Notification getNotification() {
		// Each call makes a new Notification wrapper, so compare results with equals, which goes
		// by record.
		return new Notification(getTransaction(), bean.getNotification());
	}

	public void setImportance(EImportance importance) {
		bean.setImportance(importance.getCode());
	}

}
