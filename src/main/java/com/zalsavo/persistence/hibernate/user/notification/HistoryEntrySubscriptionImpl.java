/*
 * A subscription held by a single history entry; its notification and importance both live in
 * SubscriptionImpl.
 */
package com.zalsavo.persistence.hibernate.user.notification;

import com.zalsavo.persistence.user.notification.HistoryEntrySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;

public class HistoryEntrySubscriptionImpl extends SubscriptionImpl implements HistoryEntrySubscriptionBean {

	public HistoryEntrySubscriptionImpl() {
	}

	public HistoryEntrySubscriptionImpl(NotificationBean notification) {
		super(notification);
	}

}
