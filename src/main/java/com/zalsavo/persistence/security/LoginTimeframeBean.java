package com.zalsavo.persistence.security;

import com.zalsavo.persistence.BaseBean;

import java.util.Calendar;

/**
 * The time of a day of the week in which logging in is allowed.
 */
public interface LoginTimeframeBean extends BaseBean, Comparable {

	Integer getDayOfWeek();

	void setDayOfWeek(int dayOfWeek);

	Calendar getFromTime();

	void setFromTime(Calendar fromTime);

	Calendar getToTime();

	void setToTime(Calendar toTime);

}
