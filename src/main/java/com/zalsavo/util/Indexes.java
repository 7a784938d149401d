package com.zalsavo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Renumbers {@link Indexable} elements from 0.
 */
public final class Indexes {

	private Indexes() {
	}

	/**
	 * Renumbers the elements in the order of the iterator.
	 */
	public static void reIndex(Iterator elements) {
		for(int index = 0; elements.hasNext(); index++) {
			((Indexable) elements.next()).setIndex(index);
		}
	}

	/**
	 * Renumbers a list in its order, any other collection in the order of its indexes.
	 */
	public static void reIndex(Collection elements) {
		final List list = new ArrayList(elements);
		if(!(elements instanceof List)) {
			Collections.sort(list, IndexComparator.getInstance());
		}
		reIndex(list.iterator());
	}

	/**
	 * Moves the element at one position of the iterator's order to another, and renumbers.
	 */
	public static void reIndex(Iterator elements, int fromIndex, int toIndex) {
		final List list = new ArrayList();
		while(elements.hasNext()) {
			list.add(elements.next());
		}
		list.add(toIndex, list.remove(fromIndex));
		reIndex(list.iterator());
	}

}
