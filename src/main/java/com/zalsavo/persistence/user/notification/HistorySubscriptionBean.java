package com.zalsavo.persistence.user.notification;

import com.zalsavo.persistence.BaseBean;

/**
 * A subscription of a user's history to a notification.
 */
public interface HistorySubscriptionBean extends BaseBean {

	NotificationBean getNotification();

	void setImportance(int importance);

}
