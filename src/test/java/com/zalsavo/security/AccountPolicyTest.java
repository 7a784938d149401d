/*
 * Tests account policy login timeframes and dictionary words on beans saved in a transaction that
 * close rolls back after each test. The login test gives today an all-day frame and tomorrow an
 * 08:00–12:00 frame, checks the all-day and end-time answers, and then removes today's frame. The
 * inactive-in-this-period check runs with a client session bound to the thread.
 */
package com.zalsavo.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.security.AccountPolicyImpl;
import com.zalsavo.persistence.hibernate.security.DictionaryImpl;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;
import com.zalsavo.service.client.InMemoryClientSessionManager;

import java.util.Calendar;
import java.util.Date;

import nz.co.aldazo.time.ClockTime;
import nz.co.aldazo.time.EDayOfWeek;

import org.junit.After;
import org.junit.Test;

public class AccountPolicyTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	/**
	 * Sets the current date's hour and minute only; seconds and milliseconds keep their current
	 * values.
	 */
	private static Calendar time(int hour, int minute) {
		final Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		return calendar;
	}

	@Test
	public void loginIsAllowedOnlyInTheTimeframesOfTheDay() throws Exception {
		final AccountPolicyImpl bean = new AccountPolicyImpl();
		tx.save(bean);
		final AccountPolicy policy = new AccountPolicy(tx, bean);
		policy.setLoginTimeframesEnabled(true);
		final EDayOfWeek today = EDayOfWeek.getDayOfWeek(new Date());
		// Wraps the day code: code 3 gives 4, and code 7 gives 7 % 7 + 1 = 1.
		final EDayOfWeek tomorrow = EDayOfWeek.getEDayOfWeek(today.getCode() % 7 + 1);
		final LoginTimeframe allDay = policy.createLoginTimeframe(today);
		allDay.setFromTime(time(0, 0));
		allDay.setToTime(time(23, 59));
		final LoginTimeframe morning = policy.createLoginTimeframe(tomorrow);
		morning.setFromTime(time(8, 0));
		morning.setToTime(time(12, 0));
		assertFalse(policy.isAccountNotActiveToday());
		assertFalse(policy.isAccountNotActiveInThisPeriod());
		// A frame from 00:00 to 23:59 counts as all day; tomorrow's 08:00–12:00 frame does not.
		assertTrue(policy.canLoginAllDay(today));
		assertFalse(policy.canLoginAllDay(tomorrow));
		// getTimeTo gives the end of that day's frame as a ClockTime.
		assertEquals(new ClockTime(12, 0), policy.getTimeTo(tomorrow));
		policy.destroyLoginTimeframe(today);
		// With today's frame removed, login today is refused.
		assertFalse(policy.canLogin(today));
		final ClientSessionManager sessions = ConcertoServiceClient.locateService(ClientSessionManager.class);
		// The session is bound only around this check and cleared in finally, so it does not leak
		// to other code on this thread.
		sessions.setThreadLocalSession(ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession());
		try {
			assertTrue(policy.isAccountNotActiveInThisPeriod());
		} finally {
			sessions.clearThreadLocalSession();
		}
		// Checks the size of the end-time table and that its last entry is BEFORE_MIDNIGHT.
		assertEquals(48, AccountPolicy.VALID_END_TIMES.length);
		assertEquals(AccountPolicy.BEFORE_MIDNIGHT, AccountPolicy.VALID_END_TIMES[47]);
	}

	@Test
	public void dictionaryWordsAreAddedAndRemoved() throws Exception {
		final DictionaryImpl bean = new DictionaryImpl();
		tx.save(bean);
		final Dictionary dictionary = new Dictionary(tx, bean);
		dictionary.addWord("secret");
		dictionary.addWord("password");
		dictionary.removeWord("secret");
		// Removing one of two added words leaves one.
		assertEquals(1, dictionary.getWords().size());
		assertTrue(dictionary.getWords().contains("password"));
	}

}
