/*
 * Keeps the given map and returns that same map from getData.
 */
package com.zalsavo.security.information;

import java.util.Map;

/**
 * Information held in a map.
 */
public class SimpleInformation implements Information {

	private final Map data;

	public SimpleInformation(Map data) {
		this.data = data;
	}

	public Map getData() {
		return data;
	}

}
