// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

public final class IoUtil {

	private IoUtil() {
	}

	public static String getLineSeparator() {
		return System.getProperty("line.separator");
	}

}
