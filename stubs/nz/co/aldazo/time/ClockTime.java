// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A time of day, to the minute.
 */
public class ClockTime {

	private final int minutes;

	public ClockTime(int hour, int minute) {
		minutes = hour * 60 + minute;
	}

	public ClockTime(Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
	}

	public boolean after(ClockTime other) {
		return minutes > other.minutes;
	}

	public boolean before(ClockTime other) {
		return minutes < other.minutes;
	}

	/**
	 * The times from one to another, a step apart; the last one is always included.
	 */
	public static ClockTime[] listTimes(ClockTime from, ClockTime to, int stepSeconds) {
		final List<ClockTime> times = new ArrayList<ClockTime>();
		for(int m = from.minutes; m < to.minutes; m += stepSeconds / 60) {
			times.add(new ClockTime(m / 60, m % 60));
		}
		times.add(to);
		return times.toArray(new ClockTime[times.size()]);
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof ClockTime && ((ClockTime) object).minutes == minutes;
	}

	@Override
	public int hashCode() {
		return minutes;
	}

}
