/*
 * Checked exception that callers must declare or catch, optionally wrapping the underlying cause.
 */
package com.zalsavo.security.util;

public class LDAPConnectionException extends Exception {

    /**
     * Constructor.
     *
     * @param e
     *            The cause
     */
    public LDAPConnectionException(Throwable e) {
        super(e);
    }

    /**
     * Constructor.
     */
    public LDAPConnectionException() {
        super();
    }

}
