package com.zalsavo.notification;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.notification.ServiceTypeBean;

/**
 * A type of service whose events a context view notifies of.
 */
public class ServiceType extends Delegator {

	public ServiceType(Transaction transaction, ServiceTypeBean bean) {
		super(transaction, bean);
	}

	public String getName() {
		return ((ServiceTypeBean) getDelegate()).getName();
	}

}
