// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.security.concerto4;

/**
 * The packet is past its expiry time.
 */
public class ExpiredException extends Exception {

	public ExpiredException(String message) {
		super(message);
	}

}
