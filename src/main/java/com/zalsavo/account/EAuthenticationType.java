package com.zalsavo.account;

/**
 * How the users of an account type prove who they are.
 */
public enum EAuthenticationType {

	PASSWORD,
	LDAP

}
