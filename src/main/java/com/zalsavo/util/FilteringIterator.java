/*
 * Yields only the source iterator's elements that the filter accepts. It keeps one matching
 * element fetched ahead so hasNext can answer without touching the source. The constructor and
 * each next call run advance, which pulls from the source until a match is found or the source
 * ends.
 */
package com.zalsavo.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of another iterator that a filter accepts.
 */
public class FilteringIterator implements Iterator {

	private final Iterator source;
	private final Filter filter;
	private Object next;
	private boolean hasNext;

	public FilteringIterator(Iterator source, Filter filter) {
		this.source = source;
		this.filter = filter;
		advance();
	}

	private void advance() {
		// Cleared first, so a source that runs out leaves hasNext false and next throws.
		hasNext = false;
		while(source.hasNext()) {
			final Object candidate = source.next();
			if(filter.accept(candidate)) {
				next = candidate;
				hasNext = true;
				return;
			}
		}
	}

	public boolean hasNext() {
		return hasNext;
	}

	public Object next() {
		if(!hasNext) {
			throw new NoSuchElementException();
		}
		// The element is taken before advance overwrites next with the following match.
		final Object result = next;
		advance();
		return result;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	public interface Filter {

		boolean accept(Object object);

	}

}
