package com.zalsavo;

import java.util.Iterator;

/**
 * Used to get an iterator that can be used to return a set of values.
 */
public interface IteratorFactory {

	/**
	 * Returns an iterator that can be used to return a set of values.
	 * 
	 * @return the iterator to return a set of values
	 */
	public Iterator getIterator();
}
