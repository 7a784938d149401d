/*
 * Passes each element of a source iterator through a transformer as it is taken, one at a time.
 */
package com.zalsavo.util;

import java.util.Iterator;

/**
 * Iterates over another iterator's elements, each transformed.
 */
public class TransformingIterator<T, S> implements Iterator<T> {

	private final Iterator<S> source;
	private final Transformer<T, S> transformer;

	public TransformingIterator(Iterator<S> source, Transformer<T, S> transformer) {
		this.source = source;
		this.transformer = transformer;
	}

	public boolean hasNext() {
		// hasNext and next defer to the source, so the source alone decides when iteration ends.
		return source.hasNext();
	}

	public T next() {
		return transformer.transform(source.next());
	}

	public void remove() {
		// Removes from the source the untransformed element last returned.
		source.remove();
	}

	public interface Transformer<T, S> {

		T transform(S source);

	}

}
