/*
 * Orders objects by the index each reports as an Indexable, through one shared instance; anything
 * else fails the cast.
 */
package com.zalsavo.util;

import java.util.Comparator;

/**
 * Orders {@link Indexable} elements by their index.
 */
public class IndexComparator implements Comparator<Object> {

	private static final IndexComparator instance = new IndexComparator();

	public static IndexComparator getInstance() {
		return instance;
	}

	public int compare(Object object1, Object object2) {
		final int index1 = ((Indexable) object1).getIndex();
		final int index2 = ((Indexable) object2).getIndex();
		// Compares rather than subtracts, so indexes far apart such as Integer.MIN_VALUE and 1
		// cannot overflow into the wrong sign.
		return index1 < index2 ? -1 : (index1 == index2 ? 0 : 1);
	}

}
