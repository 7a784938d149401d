/*
 * Wraps a user driver record in a transaction through the base class and adds no behaviour of its
 * own.
 */
package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.UserDriverBean;

/**
 * A user driver.
 */
public class UserDriver extends Delegator {

	public UserDriver(Transaction transaction, UserDriverBean bean) {
		super(transaction, bean);
	}

}
