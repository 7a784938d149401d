/*
 * Checked exception with no message or cause; its type alone carries the signal.
 */
package com.zalsavo.security.util;

public class LDAPPasswordInvalidException extends Exception {
    public LDAPPasswordInvalidException() { super(); }

}
