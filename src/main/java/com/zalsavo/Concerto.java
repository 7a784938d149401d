/*
 * Holds the release number, returned as the string "6.0"; the class cannot be instantiated.
 */
package com.zalsavo;

/**
 * The product's release.
 */
public final class Concerto {

	private static final String NUMERIC_VERSION = "6.0";

	private Concerto() {
	}

	public static String getNumericVersion() {
		return NUMERIC_VERSION;
	}

}
