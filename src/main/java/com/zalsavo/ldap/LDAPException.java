/*
 * An exception for LDAP failures. Its constructors pass a message, up to two parameters and an
 * optional cause straight to AbstractException.
 */
package com.zalsavo.ldap;

import com.zalsavo.AbstractException;

/**
 * The LDAP directory refused or failed a request.
 */
public class LDAPException extends AbstractException {

	public LDAPException(String message, Object param) {
		super(message, param);
	}

	public LDAPException(String message, Throwable cause) {
		super(message, cause);
	}

	public LDAPException(String message, Object param, Throwable cause) {
		super(message, param, cause);
	}

	public LDAPException(String message, Object param0, Object param1, Throwable cause) {
		super(message, param0, param1, cause);
	}

}
