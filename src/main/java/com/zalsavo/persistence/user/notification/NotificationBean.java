package com.zalsavo.persistence.user.notification;

import com.zalsavo.persistence.BaseBean;

/**
 * A notification that users can subscribe to.
 */
public interface NotificationBean extends BaseBean {

	Boolean getEnabled();

}
