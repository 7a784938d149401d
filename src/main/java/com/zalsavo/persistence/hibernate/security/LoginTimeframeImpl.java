/*
 * Holds one login window for a day of the week, given as a from time and a to time, and orders
 * windows by their day.
 */
package com.zalsavo.persistence.hibernate.security;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.security.LoginTimeframeBean;

import java.util.Calendar;

public class LoginTimeframeImpl extends BaseImpl implements LoginTimeframeBean {

	private Integer dayOfWeek;
	private Calendar fromTime;
	private Calendar toTime;

	public LoginTimeframeImpl() {
	}

	public Integer getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * The int is boxed into the Integer field, so the day stays null until this is first called.
	 */
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public Calendar getFromTime() {
		return fromTime;
	}

	public void setFromTime(Calendar fromTime) {
		this.fromTime = fromTime;
	}

	public Calendar getToTime() {
		return toTime;
	}

	public void setToTime(Calendar toTime) {
		this.toTime = toTime;
	}

	/**
	 * Orders by day number only, so two windows on the same day compare as 0; a day never set on
	 * either object throws NullPointerException.
	 */
	public int compareTo(Object object) {
		return dayOfWeek.compareTo(((LoginTimeframeImpl) object).dayOfWeek);
	}

}
