package com.zalsavo.account;

/**
 * Where the users of an account type are managed.
 */
public enum EIdentityManagementType {

	INTERNAL,
	LDAP

}
