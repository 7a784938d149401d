// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

import java.util.Arrays;

public final class ArrayUtil {

	private ArrayUtil() {
	}

	public static String toString(Object[] array) {
		return Arrays.toString(array);
	}

}
