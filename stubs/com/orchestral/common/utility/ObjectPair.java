// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

public class ObjectPair<A, B> {

	private final A first;
	private final B second;

	public ObjectPair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

}
