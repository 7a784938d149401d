/*
 * A stateless singleton comparator that orders work-list types by the natural String order of
 * their names.
 */
package com.zalsavo.contextview;

import java.util.Comparator;

/**
 * Orders work-list types by name.
 */
public final class WorkListTypeComparator implements Comparator<WorkListType> {

	private static final WorkListTypeComparator instance = new WorkListTypeComparator();

	private WorkListTypeComparator() {
	}

	public static WorkListTypeComparator getInstance() {
		return instance;
	}

	public int compare(WorkListType first, WorkListType second) {
		// Case-sensitive char-code order: "Zeta" sorts before "alpha". A null name throws
		// NullPointerException.
		return first.getName().compareTo(second.getName());
	}

}
