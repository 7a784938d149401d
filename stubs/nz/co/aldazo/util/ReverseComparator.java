// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.util;

import java.util.Comparator;

/**
 * The reverse order of another comparator.
 */
public class ReverseComparator implements Comparator {

	private final Comparator comparator;

	public ReverseComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	public int compare(Object left, Object right) {
		return comparator.compare(right, left);
	}

}
