// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

/**
 * A name and a value.
 */
public class StringPair {

	private final String name;
	private final String value;

	public StringPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getFirst() {
		return name;
	}

	public String getSecond() {
		return value;
	}

}
