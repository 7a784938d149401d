/*
 * A timer task that, on each run, hands a stored query to SessionUtil.deleteAll through the
 * current transaction's Hibernate session, with the query's one timestamp parameter set to five
 * minutes before now. While it runs, the thread is renamed and a JAMon monitor is started, and
 * both are undone in a finally block. The constructor registers the task as its own exception
 * listener, so exceptionOccurred logs each failure reported by the base class. After a run that
 * succeeds, the shared static NotFoundException.debugFlag is inverted if Delegator.toggleFlag is
 * set.
 */
package com.zalsavo;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.util.AbstractTimerTask;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;

import java.util.Calendar;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

/**
 * This task purges all locks that are older than a fixed threshold.
 */
public class LockPurgeTask extends AbstractTimerTask implements AbstractTimerTask.ExceptionListener {
	private static final Logger logger = Logger.getLogger(LockPurgeTask.class);

	/**
	 * Receives the monitor timing at the end of each run, separate from the main logger.
	 */
	private static final Logger monitorLogger = Logger.getLogger(decodeString(xorDecodeChars("")));

	/**
	 * The cutoff is now minus this many minutes, so a run at 12:10 passes 12:05 to the query.
	 */
	private static final int lockTimeoutMinutes = 5;

	/**
	 * Indexed by position: 1 is the task name, 7 the thread name, 2 the monitor label, 5 the
	 * query, 6, 4 and 3 the debug message parts, and 0 the error message.
	 */
	private static final String[] encodedStrings = { decodeString(xorDecodeChars("")),
			decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
			decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")),
			decodeString(xorDecodeChars("")),
			decodeString(xorDecodeChars("")), decodeString(xorDecodeChars("")) };

	public LockPurgeTask() {
		super(encodedStrings[1]);
		addExceptionListener(this);
	}

	/**
	 * Executes this task.
	 * 
	 * @see com.zalsavo.util.AbstractTimerTask#task()
	 */
	@Override
	public void task() throws PersistenceException {
		// This snapshot drives both debug branches and is the value inverted at the end, so a
		// change made elsewhere during the run does not affect what is written back.
		boolean debugOn = NotFoundException.debugFlag;
		// Temporarily change the name of this thread while the task runs
		Thread currentThread = Thread.currentThread();
		String origThreadName = currentThread.getName();
		Monitor mon = null;
		currentThread.setName(encodedStrings[7]);
		mon = MonitorUtil.start(encodedStrings[2]);
		try {

			// Execute and time the query
			long startTime = System.currentTimeMillis();
			if (debugOn) {
				logger.debug(name + encodedStrings[6]);
			} else if (logger.isDebugEnabled()) {
				logger.debug(name + encodedStrings[6]);
			}
			// The cast assumes the current transaction is a TransactionImpl, and any other type
			// throws ClassCastException here.
			Session session = ((TransactionImpl) ConcertoTransactionManager.getTransaction()).getSession();
			Calendar timeout = Calendar.getInstance();
			timeout.add(Calendar.MINUTE, -LockPurgeTask.lockTimeoutMinutes);
			try {
				// Delete everything the query matches for the timeout
				Query query = session.createQuery(encodedStrings[5]);
				query.setTimestamp(0, timeout.getTime());
				SessionUtil.deleteAll(session, query);
			} catch (HibernateException e) {
				// Rewrapping keeps the declared PersistenceException type, and the finally block
				// still runs.
				throw new PersistenceException(e);
			}
			if (debugOn) {
				// Elapsed time in seconds, so 2350 ms is logged as 2.35.
				logger.debug(name + encodedStrings[4] + (System.currentTimeMillis() - startTime) / 1000.0 + encodedStrings[3]);
			} else if (logger.isDebugEnabled()) {
				logger.debug(name + encodedStrings[4] + (System.currentTimeMillis() - startTime) / 1000.0 + encodedStrings[3]);
			}
		} finally {
			MonitorUtil.stopAndLog(mon, monitorLogger);
			currentThread.setName(origThreadName);
		}
		// Flip the shared flag when Delegator's flag is set
		if (Delegator.toggleFlag) {
			// This line is reached only if no exception was thrown, because a failure leaves task
			// before it.
			NotFoundException.debugFlag = !debugOn;
		}
	}

	/**
	 * Logs the exception.
	 * 
	 * @see com.zalsavo.util.AbstractTimerTask.ExceptionListener#exceptionOccurred(java.lang.Throwable)
	 */
	public boolean exceptionOccurred(Throwable e) {
		logger.error(encodedStrings[0], e);
		return true;

	}

	/**
	 * Nothing to clear.
	 * 
	 * @see com.zalsavo.util.AbstractTimerTask#clearTask()
	 */
	@Override
	public void clearTask() throws Exception {
	}

	private static char[] xorDecodeChars(String $s) {
		char[] buf = $s.toCharArray();
		if (buf.length == 0) {
			return buf;
		}
		if (buf.length < 2) {
			buf[0] ^= 0x67;
		}
		return buf;
	}

	/**
	 * Each char is XORed in place with one of five keys chosen by position modulo 5, so index 7
	 * uses key 26, and the result is interned.
	 */
	private static String decodeString(char[] buf) {
		if (buf.length == 0) {
			return "";
		}
		int i = 0;
		do {
			char c = buf[i], encoded;
			switch (i % 5) {
			case 0:
				encoded = (char) (c ^ 19);
				break;
			case 1:
				encoded = (char) (c ^ 63);
				break;
			case 2:
				encoded = (char) (c ^ 26);
				break;
			case 3:
				encoded = (char) (c ^ 102);
				break;
			default:
				encoded = (char) (c ^ 103);
				break;
			}
			buf[i] = encoded;
			i++;
		} while (i < buf.length);
		String out = new String(buf).intern();
		return out;
	}
} // end LockPurgeTask
