/*
 * Wraps a persisted notification record in a transaction and reports whether it is enabled. Two
 * wrappers are equal, and hash alike, when their records are, so wrappers made separately for the
 * same record compare equal.
 */
package com.zalsavo.user.notification;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.notification.NotificationBean;

/**
 * A notification of a context view that users can subscribe to.
 */
public class Notification extends Delegator {

	private final NotificationBean bean;

	public Notification(Transaction transaction, NotificationBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public boolean isEnabled() {
		return getPrimitive(bean.getEnabled());
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof Notification && bean.equals(((Notification) object).bean);
	}

	@Override
	public int hashCode() {
		return bean.hashCode();
	}

}
