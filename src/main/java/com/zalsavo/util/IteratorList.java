package com.zalsavo.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The elements of an iterator, as a list.
 */
public class IteratorList<T> extends ArrayList<T> {

	public IteratorList(Iterator<? extends T> elements) {
		while(elements.hasNext()) {
			add(elements.next());
		}
	}

}
