/*
 * Wraps a login disclaimer bean in a transaction, adding nothing beyond what Delegator provides.
 */
package com.zalsavo.disclaimer;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.disclaimer.LoginDisclaimerBean;

/**
 * A disclaimer shown at login.
 */
public class LoginDisclaimer extends Delegator {

	public LoginDisclaimer(Transaction transaction, LoginDisclaimerBean bean) {
		super(transaction, bean);
	}

}
