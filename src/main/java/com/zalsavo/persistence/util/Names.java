/*
 * Gives null-safe, case-insensitive equality, ordering and hashing for names, so callers that use
 * all three treat "Admin" and "ADMIN" alike.
 */
package com.zalsavo.persistence.util;

import java.util.Locale;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Names of configuration objects compare without regard to case.
 */
public final class Names {

	private Names() {
	}

	public static boolean areEqual(String name1, String name2) {
		return name1 == null ? name2 == null : name1.equalsIgnoreCase(name2);
	}

	public static int compare(String name1, String name2) {
		if(name1 == null || name2 == null) {
			// Nulls sort first: compare(null, "a") is -1, compare("a", null) is 1 and two nulls
			// give 0.
			return name1 == null ? (name2 == null ? 0 : -1) : 1;
		}
		return name1.compareToIgnoreCase(name2);
	}

	public static String toLowerCase(String name) {
		// Locale.ENGLISH keeps the result independent of the default locale, so "ID" always lowers
		// to "id".
		return name == null ? null : name.toLowerCase(Locale.ENGLISH);
	}

	public static void calculateHashCode(HashCodeBuilder builder, String name) {
		builder.append(toLowerCase(name));
	}

}
