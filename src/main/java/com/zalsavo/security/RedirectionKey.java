/*
 * Wraps a redirection key's persisted bean and its transaction, handing both to the delegating
 * base class.
 */
package com.zalsavo.security;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.security.RedirectionKeyBean;

/**
 * A key that a redirection carries.
 */
public class RedirectionKey extends Delegator {

	public RedirectionKey(Transaction transaction, RedirectionKeyBean bean) {
		super(transaction, bean);
	}

}
