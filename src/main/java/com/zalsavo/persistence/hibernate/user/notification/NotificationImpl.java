/*
 * A notification tied to a context view, with an enabled flag. Only the flag has a getter here,
 * and HistoryImpl's query filters on the contextView property.
 */
package com.zalsavo.persistence.hibernate.user.notification;

import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.notification.NotificationBean;

public class NotificationImpl extends BaseImpl implements NotificationBean {

	private ContextViewBean contextView;
	private Boolean enabled;

	public NotificationImpl() {
	}

	public Boolean getEnabled() {
		return enabled;
	}

}
