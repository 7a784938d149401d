/*
 * A subscription held at the level of a whole history; it adds no state to SubscriptionImpl and
 * only supplies the bean type.
 */
package com.zalsavo.persistence.hibernate.user.notification;

import com.zalsavo.persistence.user.notification.HistorySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;

public class HistorySubscriptionImpl extends SubscriptionImpl implements HistorySubscriptionBean {

	public HistorySubscriptionImpl() {
	}

	public HistorySubscriptionImpl(NotificationBean notification) {
		super(notification);
	}

}
