// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.net;

/**
 * A name and value of a request.
 */
public class RequestParameter {

	private final String name;
	private final String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
