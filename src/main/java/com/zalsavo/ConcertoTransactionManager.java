/*
 * Gives static access to transactions on the main persistence database by delegating each call to
 * one private AbstractTransactionManager instance, whose getDatabase returns the database fetched
 * from PersistenceManager when the class loads. The transaction getters turn a DatabaseException
 * into a DatabaseInaccessibleException. executeWithRetry runs an action in a new unbound
 * read-write transaction per attempt, commits, rolls back and closes as needed, and uses
 * RetriableAction hooks to decide whether to retry or give up. The Callable overload adapts a
 * callable to that contract.
 */
package com.zalsavo;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.Database;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.persistence.hibernate.SessionUtil;

import java.util.concurrent.Callable;

import net.sf.hibernate.LazyInitializationException;

import org.apache.log4j.Logger;

public class ConcertoTransactionManager extends AbstractTransactionManager {

	private static final Logger log = Logger.getLogger(ConcertoTransactionManager.class);
	private static final String inaccessibleMessage = decode("");
	/**
	 * Static finals are set in textual order, so database is assigned before instance is built and
	 * getDatabase never returns null for it.
	 */
	private static final ConcertoDatabase database =
			(ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

	private static final ConcertoTransactionManager instance =
			new ConcertoTransactionManager();



	public static Transaction getTransaction() {
		try {
			return instance.getTX();
		} catch(final DatabaseException ex) {
			throw new DatabaseInaccessibleException(ex, inaccessibleMessage);
		}
	}

	public static Transaction getTransaction(final TransactionType type) {
		try {
			return instance.getTX(type);
		} catch(final DatabaseException ex) {
			throw new DatabaseInaccessibleException(ex, inaccessibleMessage);
		}
	}

	public static void setTransaction(final Transaction tx) {
		instance.setTX(tx);
	}

	public static boolean hasTransaction() {
		return instance.hasTX();
	}

	public static Transaction getUnboundTransaction() {
		try {
			return instance.getUnboundTX();
		} catch(final DatabaseException ex) {
			throw new DatabaseInaccessibleException(ex, inaccessibleMessage);
		}
	}
	
	/**
	 * Unlike the other getters, this one does not wrap a DatabaseException.
	 */
	public static Transaction getUnboundTransaction(final TransactionType type) {
		return instance.getUnboundTX(type);
	}

	@Override
	protected Database getDatabase() {
		return database;
	}

	@SuppressWarnings("unchecked")
	public static void cancelChanges(final Delegator delegator, final Class classType) {
		final Transaction tx = getTransaction();
		final BaseBean bean = delegator.getDelegate();
		try {
			SessionUtil.evict(tx, classType, bean);
			SessionUtil.refresh(tx, bean);
		} catch(PersistenceException ex) {
			throw new DatabaseException(ex);
		}
	}

	public static Long executeWithRetry(final RetriableAction retriableAction,
		final int maxAttempts) throws TooManyAttemptsException, UnableToRetryException {
		// Holds one slot per attempt, indexed by i. A maxAttempts of zero skips the loop and goes
		// straight to TooManyAttemptsException, and a negative one throws
		// NegativeArraySizeException here.
		final Exception[] failures = new Exception[maxAttempts];
		int i = 0;
		while(i < maxAttempts) {
			// The finally block closes this transaction, so no transaction is reused between
			// attempts.
			final Transaction tx = ConcertoTransactionManager.getUnboundTransaction(TransactionType.READ_WRITE);
			try {
				final BaseBean result = retriableAction.execute(tx);
				try {
					tx.commit();
				} catch(PersistenceException ex) {
					try {
						tx.rollBack();
					} catch(PersistenceException ignoredEx) {
						// Nothing to do here.
					}
					tx.clear();
					// If the action calls the commit failure ignorable, the attempt still returns
					// its result. Otherwise the exception is rethrown into the outer catch, which
					// records it again, rolls back a second time and checks whether it can be
					// retried.
					if(!retriableAction.isCommitExceptionIgnorable(tx, ex)) {
						failures[i] = ex;
						throw ex;
					}
				}
				return result == null ? null : result.getUniqueId();
			} catch(final Exception ex) {
				failures[i] = ex;
				try {
					tx.rollBack();
				} catch(PersistenceException ignoredEx) {
					// Nothing to do here.
				}
				// Example with maxAttempts 3: a PersistenceException on attempt one moves on to
				// attempt two, but under the default hook an IllegalStateException stops at once
				// with UnableToRetryException.
				if(!retriableAction.isExceptionRetriable(ex)) {
					throw new UnableToRetryException(
							messages[0],
							retriableAction.getName(),
							ex);
				}
			} finally {
				try {
					tx.close();
				} catch(PersistenceException ignoredEx) {
					// Nothing to do here.
				}
			}
			i++;
		}
		// Reached only after every attempt failed: logs the action name, then each stored failure
		// with its 1-based attempt number.
		log.error(messages[1] + retriableAction.getName() + "");
		for(i = 0; i < maxAttempts; i++) {
			log.error(messages[2] + (i+1), failures[i]);
		}
		throw new TooManyAttemptsException(messages[0], retriableAction.getName());
	}

	public static Long executeWithRetry(final Callable callable, final int maxAttempts)
		throws TooManyAttemptsException, UnableToRetryException {
		return executeWithRetry(new RetriableAction() {
			public BaseBean execute(final Transaction tx) throws Exception {
				// Ignores the transaction argument. A non-Long return throws ClassCastException,
				// which the default hook treats as not retriable.
				final Long uniqueId = (Long) callable.call();
				// This bean exposes only the id, so the outer getUniqueId call returns this same
				// Long.
				return uniqueId == null ? null : new BaseBean() {
					public Long getUniqueId() {
						return uniqueId;
					}
				};
			}

			public String getName() {
				return callable.getClass().getName();
			}
		}, maxAttempts);
	}

	// Strings are stored XOR-masked and unmasked when the class is loaded.
	private static String decode(final String encoded) {
		// The mask repeats every five character positions, and XOR undoes itself, so the same
		// routine masks and unmasks. The result is interned.
		final char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			final int mask;
			switch(i % 5) {
			case 0:
				mask = 25;
				break;
			case 1:
				mask = 76;
				break;
			case 2:
				mask = 64;
				break;
			case 3:
				mask = 51;
				break;
			default:
				mask = 82;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}



	public static abstract class RetriableAction {

		public abstract BaseBean execute(Transaction tx) throws Exception;

		public abstract String getName();

		/**
		 * By default no commit failure is ignorable.
		 */
		public boolean isCommitExceptionIgnorable(Transaction tx, PersistenceException e) {
			return false;
		}

		/**
		 * By default only persistence errors and Hibernate lazy-loading failures are retried, and
		 * any other exception ends the loop.
		 */
		public boolean isExceptionRetriable(final Exception e) {
			return e instanceof PersistenceException || e instanceof LazyInitializationException;
		}



	}

	private static final String messages[] = {
		decode(""),
		decode(""),
		decode("")
	};

}
