// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.util;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders dates from the earliest to the latest.
 */
public class DateComparator implements Comparator<Date> {

	public int compare(Date left, Date right) {
		return left.compareTo(right);
	}

}
