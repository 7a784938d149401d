package com.zalsavo.security;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.security.LoginTimeframeBean;

import java.util.Calendar;

import nz.co.aldazo.time.EDayOfWeek;

/** 
 * A delegate for the login timeframe beans.
 *
 * @see LoginTimeframeBean
 */
public class LoginTimeframe extends Delegator implements Comparable {

	/** 
	 * The delegate bean.
	 */
	private final LoginTimeframeBean bean;

	/** 
	 * Construct a <tt>LoginTimeframe</tt>.
	 * Create a <tt>LoginTimeframe</tt> instance with the specified delegate <tt>bean</tt>.
	 *
	 * @param txn the transaction in which the bean operates.
	 * @param bean the bean.
	 */
	public LoginTimeframe(Transaction txn, LoginTimeframeBean bean) {
		super(txn, bean);
		this.bean = bean;
	}

	/** 
	 * Get the day of this login timeframe.
	 *
	 * @return the day of this login timeframe.
	 */
	public EDayOfWeek getDayOfWeek() {
		return EDayOfWeek.getEDayOfWeek(bean.getDayOfWeek());
	}

	/** 
	 * Set the day of this login timeframe.
	 *
	 * @param dayOfWeek the day of this login timeframe.
	 */
	public void setDayOfWeek(EDayOfWeek dayOfWeek) {
		bean.setDayOfWeek(dayOfWeek.getCode());
	}

	/** 
	 * Get the from time.
	 *
	 * @return the from time.
	 */
	public Calendar getFromTime() {
		return bean.getFromTime();
	}

	/** 
	 * Set the from time.
	 *
	 * @param time the from time.
	 */
	public void setFromTime(Calendar time) {
		bean.setFromTime(time);
	}

	/** 
	 * Get the to time.
	 *
	 * @return the to time.
	 */
	public Calendar getToTime() {
		return bean.getToTime();
	}

	/** 
	 * Set the to time.
	 *
	 * @param time the to time.
	 */
	public void setToTime(Calendar time) {
		bean.setToTime(time);
	}

	/**
 	 * Compares this <tt>LoginTimeframe</tt> to the specified <tt>LoginTimeframe</tt> for equality.
	 * Returns <code>true</code> if the delegates bean instances are equal.
 	 *
 	 * @param o the object to compare with
 	 * @return <code>true</code> if the <tt>LoginTimeframe</tt>s are the same, otherwise <code>false</code>.
 	 */
	@Override
	public boolean equals(final Object o) {
		return o instanceof LoginTimeframe ? bean.equals(((LoginTimeframe) o).bean) : false;
	}

	/**
	 * Compares this <tt>LoginTimeframe</tt> to the specified <tt>LoginTimeframe</tt> for order.
 	 * Returns a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
 	 *
 	 * @param o the object to be compared
 	 * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
 	 */
 	public int compareTo(final Object o) {
		return bean.compareTo(((LoginTimeframe) o).bean);
	}

	/**
	 * Get the hashcode of the delegate attribute.
	 *
	 * @return the hashcode.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
