package com.zalsavo.ldap;

/**
 * Opens connections to the LDAP directory of the configuration.
 */
public class LDAPConnectionFactory {

	public static LDAPConnection getLdapConnection() throws LDAPException {
		return new LDAPConnection();
	}

}
