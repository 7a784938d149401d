// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.enumeration;

/**
 * A typed enumeration whose constants are known by an integer code; constants compare with ==.
 */
public abstract class IntE {

	private final int code;
	private final String description;

	protected IntE(int code, String description) {
		this.code = code;
		this.description = description;
	}

}
