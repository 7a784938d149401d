// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.enumeration;

/**
 * Thrown when no constant of an enumeration has the code asked for.
 */
public class UnknownEnumerationCodeException extends Exception {

	public UnknownEnumerationCodeException(String code) {
		super(code);
	}

}
