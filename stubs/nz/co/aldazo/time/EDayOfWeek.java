// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.time;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The days of the week; their codes are those of {@link Calendar#DAY_OF_WEEK}.
 */
public enum EDayOfWeek {

	SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

	public int getCode() {
		return ordinal() + Calendar.SUNDAY;
	}

	public static EDayOfWeek getEDayOfWeek(int code) {
		return values()[code - Calendar.SUNDAY];
	}

	public static EDayOfWeek getDayOfWeek(Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return getEDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
	}

	public String getLocalizedDayOfWeekName(Locale locale) {
		return DateFormatSymbols.getInstance(locale).getWeekdays()[getCode()];
	}

}
