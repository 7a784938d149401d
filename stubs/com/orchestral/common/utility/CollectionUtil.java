// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionUtil {

	private CollectionUtil() {
	}

	public static void addAll(Iterator elements, Collection collection) {
		while(elements.hasNext()) {
			collection.add(elements.next());
		}
	}

}
