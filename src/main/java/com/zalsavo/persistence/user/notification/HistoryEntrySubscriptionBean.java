package com.zalsavo.persistence.user.notification;

import com.zalsavo.persistence.BaseBean;

/**
 * A subscription of a history entry to a notification.
 */
public interface HistoryEntrySubscriptionBean extends BaseBean {

	NotificationBean getNotification();

	void setImportance(int importance);

}
