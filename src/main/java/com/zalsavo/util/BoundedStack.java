package com.zalsavo.util;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A stack that forgets its oldest element when it grows past its bound.
 */
public class BoundedStack<T> {

	private final LinkedList<T> elements = new LinkedList<T>();
	private final int bound;

	public BoundedStack(int bound) {
		this.bound = bound;
	}

	public void push(T element) {
		elements.addFirst(element);
		if(elements.size() > bound) {
			elements.removeLast();
		}
	}

	/**
	 * The elements from the top of the stack down.
	 */
	public ListIterator<T> iterator() {
		return elements.listIterator();
	}

}
