package com.zalsavo.util;

/**
 * An element that keeps its position in an ordered collection.
 */
public interface Indexable {

	int getIndex();

	void setIndex(int index);

}
