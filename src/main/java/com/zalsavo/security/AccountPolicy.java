package com.zalsavo.security;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.client.ClientSessionHelper;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.security.AccountPolicyBean;

import java.util.Date;
import java.util.Iterator;

import nz.co.aldazo.time.ClockTime;
import nz.co.aldazo.time.EDayOfWeek;

/**
 * An account policy.<br/><br/>
 *
 * Account policies specify several things:<br/><br/>
 *
 * <ul> 
 * <li>Whether an account timeout applies, and its length.</li> 
 * 
 * <li>The times at which logins are allowed, given as a
 * {@link LoginTimeframe} for each day of the week.</li> 
 * 
 * <li>A name for the {@link AccountPolicy}.</li> 
 * 
 * <li>A description for the {@link AccountPolicy} object.</li> 
 * 
 * <li>A flag indicating whether the {@link AccountPolicy} object is active or
 * not.<br/><br/></li>
 * 
 * </ul>
 */
public class AccountPolicy extends Delegator implements Comparable {

	/**
	 * The minimum allowable value for an Account Policy's timeout length.
	 */
	public static final int MINIMUM_ACCOUNT_TIMEOUT = 1;

	/**
	 * The default timeout for an account.
	 */
	public static final int DEFAULT_ACCOUNT_TIMEOUT = 60;

	/**
	 * The internal time representation of midnight.
	 */
	public static final ClockTime MIDNIGHT = new ClockTime(0, 0);

	/**
	 * The internal time representation of 12:30am.
	 */
	public static final ClockTime ZERO_THIRTY = new ClockTime(0, 30);

	/**
	 * The internal time representation of 11:30pm.
	 */
	public static final ClockTime ELEVEN_THIRTY = new ClockTime(23, 30);

	/**
	 * The internal time representation of 11:59pm.
	 */
	public static final ClockTime BEFORE_MIDNIGHT = new ClockTime(23, 59);

	/**
	 * All possible start times, every half hour from midnight to 11:30pm.
	 */
	public static final ClockTime[] VALID_START_TIMES = ClockTime.listTimes(
			MIDNIGHT, ELEVEN_THIRTY, 30 * 60);

	/**
	 * All possible end times, every half hour from 12:30am up to 11:59pm.
	 */
	public static final ClockTime[] VALID_END_TIMES = ClockTime.listTimes(
			ZERO_THIRTY, BEFORE_MIDNIGHT, 30 * 60);

	/**
	 * The delegate bean.
	 */
	private final AccountPolicyBean bean;

	/**
	 * Map of the different {@link LoginTimeframe}s belonging to this
	 * {@link AccountPolicy}.
	 */
	private final IdentifierMap loginTimeframeMap;

	static {
		final String[] texts = new String[] { "", "" };
		messageTypes = texts;
	}

	/**
	 * Construct an <tt>AccountPolicy</tt>. Create an
	 * <tt>AccountPolicy</tt> instance with the specified delegate <tt>bean</tt>
	 * .
	 * 
	 * @param txn
	 *            the transaction in which the bean operates.
	 * @param bean
	 *            the bean.
	 */
	public AccountPolicy(final Transaction txn, final AccountPolicyBean bean) {
		super(txn, bean);
		this.bean = bean;
		loginTimeframeMap = new IdentifierMap(new IteratorFactory() {

			public Iterator getIterator() {
				return new DelegateIterator(getTransaction(), bean
						.getLoginTimeframes(), LoginTimeframe.class);
			}
		}, new IdentifierFactory() {

			public Object createIdentifier(final Object o) {
				return new Identifier(((LoginTimeframe) o).getDayOfWeek()
						.getCode());
			}
		});
	}

	/**
	 * Check if account timeout is enabled.
	 * 
	 * @return <code>true</code> if account timeout is enabled, otherwise
	 *         <code>false</code>.
	 */
	public boolean isAccountTimeoutEnabled() {
		return getPrimitive(bean.getAccountTimeoutEnabled());
	}

	/**
	 * Set the accountTimeoutEnabled property.
	 * 
	 * @param accountTimeoutEnabled
	 *            the new accountTimeoutEnabled value.
	 * @see #isAccountTimeoutEnabled()
	 */
	public void setAccountTimeoutEnabled(final boolean accountTimeoutEnabled) {
		bean.setAccountTimeoutEnabled(accountTimeoutEnabled);
	}

	/**
	 * Check if this is the default <tt>AccountPolicy</tt>.
	 * 
	 * @return <code>true</code> if this is the default <tt>AccountPolicy</tt>
	 *         , otherwise <code>false</code>.
	 */
	public boolean isDefault() {
		return getPrimitive(bean.getDefault());
	}

	/**
	 * Set the default property.
	 * 
	 * @param isDefault
	 *            the new default value.
	 * @see #isDefault()
	 */
	public void setDefault(final boolean isDefault) {
		bean.setDefault(isDefault);
	}

	/**
	 * Get the description.
	 * 
	 * @return the description.
	 */
	public String getDescription() {
		return bean.getDescription();
	}

	/**
	 * Set the description.
	 * 
	 * @param description
	 *            the new description.
	 */
	public void setDescription(final String description) {
		bean.setDescription(description);
	}

	/**
	 * Check if this <tt>AccountPolicy</tt> is enabled.
	 * 
	 * @return <code>true</code> if this <tt>AccountPolicy</tt> is enabled,
	 *         otherwise <code>false</code>.
	 */
	public boolean isEnabled() {
		return getPrimitive(bean.getEnabled());
	}

	/**
	 * Set the enabled property.
	 * 
	 * @param enabled
	 *            the new enabled value.
	 * @see #isEnabled()
	 */
	public void setEnabled(final boolean enabled) {
		bean.setEnabled(enabled);
	}

	/**
	 * Get the account timeout.
	 * 
	 * @return the account timeout.
	 */
	public int getAccountTimeout() {
		return getPrimitive(bean.getAccountTimeout());
	}

	/**
	 * Set the account timeout.
	 * 
	 * @param timeoutInMinutes
	 *            the timeout.
	 * @exception InvalidArgumentException
	 *                if the timeout is below
	 *                {@link #MINIMUM_ACCOUNT_TIMEOUT}.
	 */
	public void setAccountTimeout(final int timeoutInMinutes)
			throws InvalidArgumentException {
		if (timeoutInMinutes < MINIMUM_ACCOUNT_TIMEOUT) {
			throw new InvalidArgumentException(messageTypes[1],
					Integer.valueOf(MINIMUM_ACCOUNT_TIMEOUT));
		} else {
			bean.setAccountTimeout(timeoutInMinutes);
		}
	}

	/**
	 * Create a <tt>LoginTimeframe</tt>.
	 * 
	 * @param dayOfWeek
	 *            the dayOfWeek.
	 * @return the created <tt>LoginTimeframe</tt>.
	 * @exception AlreadyExistsException
	 *                if a <tt>LoginTimeframe</tt> already exists for the
	 *                specified <tt>dayOfWeek</tt>.
	 * @exception DatabaseException
	 *                if a database problem occured.
	 */
	public LoginTimeframe createLoginTimeframe(final EDayOfWeek dayOfWeek)
			throws AlreadyExistsException {
		if (hasLoginTimeframe(dayOfWeek)) {
			throw new AlreadyExistsException(messageTypes[0],
					getLocalizedDayName(dayOfWeek));
		} else {
			try {
				final LoginTimeframe loginTimeframe = new LoginTimeframe(
						getTransaction(), bean.createLoginTimeframe(dayOfWeek
								.getCode()));
				loginTimeframeMap.markDirty();
				return loginTimeframe;
			} catch (final PersistenceException e) {
				throw new DatabaseException(e);
			}
		}
	}

	/**
	 * Destroy a <tt>LoginTimeframe</tt>.
	 * 
	 * @param dayOfWeek
	 *            the dayOfWeek.
	 * @exception NotFoundException
	 *                if there is no such <tt>LoginTimeframe</tt> for the
	 *                specified <tt>dayOfWeek</tt>.
	 * @exception DatabaseException
	 *                if a database problem occured.
	 */
	public void destroyLoginTimeframe(final EDayOfWeek dayOfWeek)
			throws NotFoundException {
		if (!hasLoginTimeframe(dayOfWeek)) {
			throw new NotFoundException(messageTypes[0],
					getLocalizedDayName(dayOfWeek));
		} else {
			try {
				bean.destroyLoginTimeframe(dayOfWeek.getCode());
				loginTimeframeMap.markDirty();
			} catch (final PersistenceException e) {
				throw new DatabaseException(e);
			}
		}
	}

	/**
	 * Get the <tt>LoginTimeframe</tt> for the specified <tt>dayOfWeek</tt>.
	 * 
	 * @param dayOfWeek
	 *            the dayOfWeek.
	 * @return the <tt>LoginTimeframe</tt> for the specified
	 *         <tt>dayOfWeek</tt>.
	 * @exception NotFoundException
	 *                if there is no such <tt>LoginTimeframe</tt> for the
	 *                specified <tt>dayOfWeek</tt>.
	 */
	public LoginTimeframe getLoginTimeframe(final EDayOfWeek dayOfWeek)
			throws NotFoundException {
		if (!hasLoginTimeframe(dayOfWeek)) {
			throw new NotFoundException(messageTypes[0],
					getLocalizedDayName(dayOfWeek));
		} else {
			return (LoginTimeframe) loginTimeframeMap.get(new Identifier(
					dayOfWeek.getCode()));
		}
	}

	/**
	 * Utility method to return the name for a day, according to the session's
	 * locale.
	 * 
	 * @param dayOfWeek
	 *            the day of week.
	 * @return the name for the day according to the locale.
	 */
	private String getLocalizedDayName(final EDayOfWeek dayOfWeek) {
		return dayOfWeek.getLocalizedDayOfWeekName(ClientSessionHelper
				.getClientSession().getSessionLocale());
	}

	/**
	 * Check if this <tt>AccountPolicy</tt> has a <tt>LoginTimeframe</tt>
	 * for the specified <tt>dayOfWeek</tt>.
	 * 
	 * @param dayOfWeek
	 *            the <tt>EDayOfWeek</tt>.
	 * @return <code>true</code> if the specified day has a
	 *          <tt>LoginTimeframe</tt>, otherwise <code>false</code>.
	 */
	public boolean hasLoginTimeframe(final EDayOfWeek dayOfWeek) {
		return loginTimeframeMap.containsKey(new Identifier(dayOfWeek
				.getCode()));
	}

	/**
	 * Get an iterator over this <tt>AccountPolicy</tt>'s
	 * <tt>LoginTimeframe</tt>s.
	 * 
	 * @return an iterator over all the <tt>LoginTimeframe</tt>s belonging the
	 *         <tt>AccountPolicy</tt>.
	 */
	public Iterator getLoginTimeframes() {
		return loginTimeframeMap.values().iterator();
	}

	/**
	 * Check if the login timeframes of this {@link AccountPolicy} are
	 * enforced.
	 * 
	 * @return <code>true</code> if the login timeframes are enforced,
	 *         otherwise <code>false</code>.
	 */
	public boolean isLoginTimeframesEnabled() {
		return getPrimitive(bean.getLoginTimeframesEnabled());
	}

	/**
	 * Set the loginTimeframesEnabled property.
	 * 
	 * @param loginTimeframesEnabled
	 *            the new loginTimeframesEnabled value.
	 * @see #isLoginTimeframesEnabled()
	 */
	public void setLoginTimeframesEnabled(final boolean loginTimeframesEnabled) {
		bean.setLoginTimeframesEnabled(loginTimeframesEnabled);
	}

	/**
	 * Get the name.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Set the name.
	 * 
	 * @param name
	 *            the new name.
	 */
	public void setName(final String name) {
		bean.setName(name);
	}

	/**
	 * Checks if this {@link AccountPolicy} deems it to be OK to login on the
	 * specified {@link EDayOfWeek}.
	 * 
	 * <pre>
	 *        result = hasLoginTimeframe( day )
	 * </pre>
	 * 
	 * @param dayOfWeek
	 *            the <tt>EDayOfWeek</tt> to check for.
	 * @return <code>true</code> if it is ok to login on the given
	 *         <tt>dayOfWeek</tt>, <code>false</code> otherwise.
	 */
	public boolean canLogin(final EDayOfWeek dayOfWeek) {
		return hasLoginTimeframe(dayOfWeek);
	}

	/**
	 * Utility method to check, for a given day, whether it is OK to log in all
	 * day, that is whether the day's timeframe runs from {@link #MIDNIGHT} to
	 * {@link #BEFORE_MIDNIGHT}.
	 * 
	 * @param weekDay
	 *            the week day to check on.
	 * @return if it is ok to login all day on the given day.
	 */
	public boolean canLoginAllDay(final EDayOfWeek weekDay) {
		try {
			final LoginTimeframe loginTimeframe = getLoginTimeframe(weekDay);
			final ClockTime fromTime = new ClockTime(loginTimeframe
					.getFromTime().getTime());
			final ClockTime toTime = new ClockTime(loginTimeframe.getToTime()
					.getTime());
			return (fromTime.equals(MIDNIGHT) && toTime
					.equals(BEFORE_MIDNIGHT)) ? true : false;
		} catch (final NotFoundException e) {
			return false;
		}
	}

	/**
	 * Retrieve the time from which it is OK to log in on the given
	 * <tt>dayOfWeek</tt>.
	 * 
	 * @param weekDay
	 *            the week day to check on.
	 * @return the time from which it is OK to login on the given
	 *         <tt>dayOfWeek</tt>. Null if there is no login timeframe for
	 *         the <tt>dayOfWeek</tt>.
	 */
	public ClockTime getTimeFrom(final EDayOfWeek weekDay) {
		try {
			final LoginTimeframe loginTimeframe = getLoginTimeframe(weekDay);
			return new ClockTime(loginTimeframe.getFromTime().getTime());
		} catch (final NotFoundException e) {
			return null;
		}
	}

	/**
	 * Retrieve the time to which it is OK to log in on the given
	 * <tt>dayOfWeek</tt>.
	 * 
	 * @param weekDay
	 *            the week day to check on.
	 * @return the time to which it is OK to login on the given
	 *         <tt>dayOfWeek</tt>. Null if there is no login timeframe for
	 *         the <tt>dayOfWeek</tt>.
	 */
	public ClockTime getTimeTo(final EDayOfWeek weekDay) {
		try {
			final LoginTimeframe loginTimeframe = getLoginTimeframe(weekDay);
			return new ClockTime(loginTimeframe.getToTime().getTime());
		} catch (final NotFoundException e) {
			return null;
		}
	}

	/**
	 * Compares this <tt>AccountPolicy</tt> to the specified
	 * <tt>AccountPolicy</tt> for equality. Returns <code>true</code> if the
	 * delegates bean instances are equal.
	 * 
	 * @param o
	 *            the object to compare with
	 * @return <code>true</code> if the <tt>AccountPolicy</tt>s are the same,
	 *         otherwise <code>false</code>.
	 */
	@Override
	public boolean equals(final Object o) {
		return o instanceof AccountPolicy ? bean
				.equals(((AccountPolicy) o).bean) : false;
	}

	/**
	 * Compares this <tt>AccountPolicy</tt> to the specified
	 * <tt>AccountPolicy</tt> for order. Returns a negative integer, zero, or
	 * a positive integer as this object is less than, equal to, or greater than
	 * the specified object.
	 * 
	 * @param o
	 *            the object to be compared
	 * @return a negative integer, zero, or a positive integer as this object is
	 *         less than, equal to, or greater than the specified object.
	 */
	public int compareTo(final Object o) {
		return bean.compareTo(((AccountPolicy) o).bean);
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

	/**
	 * Determine whether the <tt>AccountPolicy</tt> is deemed NOT ACTIVE for
	 * the current day. An account is deemed active if login timeframes are
	 * disabled or there is a <tt>LoginTimeframe</tt> for today.
	 * 
	 * @return <code>true</code> if the <tt>AccountPolicy</tt> is not
	 *         'active', otherwise <code>false</code>.
	 */
	public boolean isAccountNotActiveToday() {
		if (isLoginTimeframesEnabled()) {
			// find the current day of the week
			final EDayOfWeek currentDayOfWeek = EDayOfWeek
					.getDayOfWeek(new Date());
			return (canLoginAllDay(currentDayOfWeek) || canLogin(currentDayOfWeek)) ? false
					: true;
		} else {
			return false;
		}
	}

	/**
	 * Determine whether the <tt>AccountPolicy</tt> is deemed NOT ACTIVE at
	 * the current time.<br/><br/>
	 * 
	 * An account is deemed not active if login timeframes are enabled, login
	 * is not allowed all day today, and there is no <tt>LoginTimeframe</tt>
	 * for today or the current time is before its start or after its end.
	 * 
	 * @return <code>true</code> if the <tt>AccountPolicy</tt> is not
	 *         'active', otherwise <code>false</code>.
	 */
	public boolean isAccountNotActiveInThisPeriod() {
		if (isLoginTimeframesEnabled()) {
			// find the current day of the week
			final Date date = new Date();
			final EDayOfWeek currentDayOfWeek = EDayOfWeek.getDayOfWeek(date);
			if (canLoginAllDay(currentDayOfWeek)) {
				return false;
			}
			final ClockTime currentTime = new ClockTime(date);
			final ClockTime timeFrom = getTimeFrom(currentDayOfWeek);
			final ClockTime timeTo = getTimeTo(currentDayOfWeek);
			return (timeFrom == null || timeFrom.after(currentTime) || timeTo.before(currentTime)) ? true
					: false;
		} else {
			return false;
		}
	}

	/**
	 * Message keys used by the exceptions thrown here.
	 */
	private static final String[] messageTypes;
}
