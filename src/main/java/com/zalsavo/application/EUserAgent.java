/*
 * String-coded enumeration of browsers; getEUserAgent finds one by code, and
 * getSupportedUserAgents lists both.
 */
package com.zalsavo.application;

import com.orchestral.common.enumeration.StringE;

import java.util.Arrays;
import java.util.List;

/**
 * The browsers an entry point may be used with.
 */
public class EUserAgent extends StringE {

	/**
	 * The code is "MSIE", not the constant's name; lookups and stored values use the code.
	 */
	public static final EUserAgent INTERNET_EXPLORER = new EUserAgent("MSIE", "Internet Explorer");
	public static final EUserAgent FIREFOX = new EUserAgent("FIREFOX", "Firefox");

	private EUserAgent(String code, String description) {
		super(code, description);
	}

	public static EUserAgent getEUserAgent(String code) {
		return (EUserAgent) getE(EUserAgent.class, code);
	}

	public static List<EUserAgent> getSupportedUserAgents() {
		// Arrays.asList gives a fixed-size list, so add or remove on it throws
		// UnsupportedOperationException.
		return Arrays.asList(INTERNET_EXPLORER, FIREFOX);
	}

}
