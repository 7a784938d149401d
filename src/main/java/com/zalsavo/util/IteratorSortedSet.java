/*
 * Builds a TreeSet from what an iterator yields, ordered naturally or by a given comparator.
 */
package com.zalsavo.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * The elements of an iterator, as a sorted set.
 */
public class IteratorSortedSet<T> extends TreeSet<T> {

	public IteratorSortedSet(Iterator<? extends T> elements) {
		addAll(elements);
	}

	public IteratorSortedSet(Iterator<? extends T> elements, Comparator<? super T> comparator) {
		// The comparator must be installed by super before addAll, since TreeSet orders each
		// element as it goes in; elements equal under that ordering are kept once.
		super(comparator);
		addAll(elements);
	}

	private void addAll(Iterator<? extends T> elements) {
		while(elements.hasNext()) {
			add(elements.next());
		}
	}

}
