/*
 * Holds two values that never change after construction, and defines equality and hashing from
 * both, with two null components counting as equal.
 */
package com.zalsavo.util;

/**
 * Two values; pairs of equal values are equal.
 */
public class Pair<A, B> {

	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	public boolean equals(Object object) {
		if(!(object instanceof Pair)) {
			return false;
		}
		final Pair<?, ?> that = (Pair<?, ?>) object;
		// Each component is compared null-safely, so a pair of null and "a" equals another pair of
		// null and "a".
		return (first == null ? that.first == null : first.equals(that.first))
				&& (second == null ? that.second == null : second.equals(that.second));
	}

	public int hashCode() {
		// A null component hashes as 0; components hashing to 2 and 3 give 2 * 31 + 3 = 65.
		return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
	}

}
