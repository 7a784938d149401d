// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.security.concerto4;

/**
 * The packet was not made by this scheme or was changed.
 */
public class ValidationException extends Exception {

	public ValidationException(String message) {
		super(message);
	}

}
