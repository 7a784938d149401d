// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

public final class ObjectUtil {

	private ObjectUtil() {
	}

	public static boolean areEqual(Object object1, Object object2) {
		return object1 == null ? object2 == null : object1.equals(object2);
	}

}
