/*
 * Runs database work in a retry loop, each attempt in its own read-write transaction, optionally
 * creating and acquiring a lock first. The action's LockStrategy supplies creator and acquirer
 * operations that report failures as LockResult values, and the strategy decides whether a failure
 * is retried. runLocked(Runnable) wraps a Runnable with OptimisticLockingStrategy, which saves a
 * LockImpl row, and release deletes that row. Both use the namespace, identifier and
 * lockTransaction fields, so release acts on whatever the last runLocked(Runnable) on this
 * instance set.
 */
package com.zalsavo;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.persistence.TransactionUtils;
import com.zalsavo.persistence.hibernate.LockImpl;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;
import com.orchestral.common.utility.ThreadUtil;

import java.util.Date;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class LockManager {

	private static final Logger log = Logger.getLogger(LockManager.class);
	private static final Logger monitorLog =
		Logger.getLogger("".intern());
	private static final int RETRY_DELAY_MS = 250;
	/**
	 * One budget shared by lock creation, lock acquisition and the action itself; with 3, for
	 * example, two failed creations and one failed action end the loop.
	 */
	private static final int MAX_ATTEMPTS = 3;

	private String namespace;
	private String identifier;
	/**
	 * Set only while the Runnable given to runLocked(Runnable) runs, so release can delete the
	 * lock row in that same transaction instead of opening another.
	 */
	private Transaction lockTransaction;
	
	private static final String[] messages = {
		"".intern(),
		"".intern(),
		"".intern()
	};
		
	public interface LockedAction {
		
		/**
		 * Runs the action, will be run at least once, it may be run multiple times if the attempt
		 * fails and the strategy's <code>canRetry</code> method returns <code>true</code>.
		 * 
		 * @param transaction
		 * 
		 * @throws HibernateException will be passed through to the caller
		 */
		public void runLocked(Transaction transaction) throws HibernateException;
		
		boolean isLockRequired();
		
		String getNamespace();
		
		String getIdentifier();
		
		LockStrategy getLockStrategy();
	}
	
	public interface LockStrategy {
		
		LockOperation getLockCreator();
		
		LockOperation getLockAcquirer();
		
		boolean canRetry(Exception exception);
		
		boolean isLockCreated();
		
		boolean isLockAcquired();
	}
	
	/**
	 * Its creator saves a new LockImpl row stamped with the current time, its acquirer does
	 * nothing, and every exception counts as retryable. It reports the lock as neither created nor
	 * acquired, so runLocked runs the creator and the acquirer on every attempt.
	 */
	public class OptimisticLockingStrategy
		implements LockStrategy {

		private final String namespace;
		private final String identifier;
		
		public OptimisticLockingStrategy(String namespace, String identifier) {
			this.namespace = namespace;
			this.identifier = identifier;
		}
		
		public LockOperation getLockCreator() {
			return new LockOperation() {
				protected Object handleExecute(Transaction transaction)
					throws Exception {
					getSession(transaction).save(
						new LockImpl(namespace, identifier, new Date()));
					return null;
				}
			};
		}

		public LockOperation getLockAcquirer() {
			return new LockOperation() {
				protected Object handleExecute(Transaction transaction)
					throws Exception {
					return null;
				}
			};
		}

		public boolean canRetry(Exception exception) {
			return true;
		}
		
		public boolean isLockAcquired() {
			return false;
		}
		
		public boolean isLockCreated() {
			return false;
		}

	}
	
	/**
	 * Template whose execute turns any exception from handleExecute into a LockResult, so
	 * runLocked can roll back and decide on a retry without a try block around each operation.
	 */
	private abstract static class LockOperation {
		
		public LockResult execute(Transaction transaction) {
			try {
				Object result = handleExecute(transaction);
				return new LockResult(result);
			} catch (Exception e) {
				return new LockResult(e);
			}
		}
		
		protected abstract Object handleExecute(Transaction transaction)
			throws Exception;
	}

	private static class LockResult {
		private final Object result;
		private final Exception exception;

		public LockResult(Object result) {
			this.result = result;
			this.exception = null;
		}
		
		public LockResult(Exception exception) {
			this.result = null;
			this.exception = exception;
		}
		
		public Object getResult() {
			return result;
		}
		
		public Exception getException() {
			return exception;
		}
		
		public boolean hadException() {
			return exception != null;
		}
	}
	
	public void runLocked(LockedAction action)
		throws TooManyAttemptsException {
		
		Monitor monitor = MonitorUtil.start(
			messages[1]);
		try {
		
			boolean success = false;
			int attempts = MAX_ATTEMPTS;
			
			Exception lastException = null;
			
			LockStrategy strategy = action.getLockStrategy();
			LockOperation creator = strategy.getLockCreator();
			LockOperation acquirer = strategy.getLockAcquirer();
			
			while (
				!success
				&& (attempts > 0)) {
	
				boolean failed = false;
		
				Transaction transaction =
					ConcertoTransactionManager.getUnboundTransaction(TransactionType.READ_WRITE);
				
				if (action.isLockRequired()) {
					if (!strategy.isLockCreated()) {
						// A failed lock step rolls back and closes its transaction here and then
						// continues directly, skipping the finally below that would count the
						// attempt a second time. A failure the strategy will not retry is wrapped
						// in DatabaseException instead.
						LockResult result = creator.execute(transaction);
						if (result.hadException()) {
							TransactionUtils.rollbackAndCloseTransaction(transaction);
							if (!strategy.canRetry(result.getException())) {
								throw new DatabaseException(result.getException());
							}
							ThreadUtil.sleepThroughInterrupt(RETRY_DELAY_MS);
							attempts--;
							continue;
						}
					}
			
					if (!strategy.isLockAcquired()) {
						LockResult result = acquirer.execute(transaction);
						if (result.hadException()) {
							TransactionUtils.rollbackAndCloseTransaction(transaction);
							if (!strategy.canRetry(result.getException())) {
								throw new DatabaseException(result.getException());
							}
							ThreadUtil.sleepThroughInterrupt(RETRY_DELAY_MS);
							attempts--;
							continue;
						}
					}
				}
					
				// The commit sits inside the try, so a failing commit is handled like a failing
				// action. The finally closes the transaction in every case but counts the attempt
				// only when it failed.
				try {
					action.runLocked(transaction);
					transaction.commit();
					success = true;
				} catch (HibernateException hibernateException) {
					failed = true;
					handleFailedAttempt(strategy, transaction, hibernateException);
					lastException = hibernateException;
				} catch (PersistenceException persistenceException) {
					failed = true;
					handleFailedAttempt(strategy, transaction, persistenceException);
					lastException = persistenceException;
				} finally {
					TransactionUtils.closeTransaction(transaction);
					if (failed) {
						attempts--;
					}
				}
			}
			
			// lastException stays null when every attempt failed during lock creation or
			// acquisition, since only failures of the action itself record it.
			if (!success) {
				throw new TooManyAttemptsException(
					messages[0],
					lastException);
			}
		} finally {
			MonitorUtil.stopAndLog(monitor, monitorLog);
		}
	}
	
	/**
	 * Runs a piece of work under a lock named after it; the work releases the lock when it is done.
	 */
	public void runLocked(final Runnable runnable) throws TooManyAttemptsException {
		namespace = LockManager.class.getName();
		// The lock key is this class plus the Runnable's class name, so two Runnables of the same
		// class share one lock row.
		identifier = runnable.getClass().getName();
		runLocked(new LockedAction() {
			public void runLocked(Transaction transaction) {
				// Published so that release, if the Runnable calls it, deletes the lock inside
				// this transaction before runLocked commits it.
				lockTransaction = transaction;
				try {
					runnable.run();
				} finally {
					lockTransaction = null;
				}
			}

			public boolean isLockRequired() {
				return true;
			}

			public String getNamespace() {
				return namespace;
			}

			public String getIdentifier() {
				return identifier;
			}

			public LockStrategy getLockStrategy() {
				return new OptimisticLockingStrategy(namespace, identifier);
			}
		});
	}

	/**
	 * Releases the lock taken by {@link #runLocked(Runnable)}: in the locked transaction while the work
	 * runs, else in a transaction of its own.
	 */
	public void release() {
		// Outside the locked work a new transaction is opened, and only that one is committed and
		// closed here; the locked transaction is left for runLocked to commit and close.
		final Transaction transaction = lockTransaction != null ? lockTransaction
			: ConcertoTransactionManager.getUnboundTransaction(TransactionType.READ_WRITE);
		try {
			// Deletes by the namespace and identifier last set by runLocked(Runnable); before any
			// such call both are null.
			getSession(transaction).delete(
				"from LockImpl l where l.namespace = ? and l.identifier = ?",
				new Object[] {namespace, identifier},
				new Type[] {Hibernate.STRING, Hibernate.STRING});
			if (transaction != lockTransaction) {
				transaction.commit();
			}
		} catch (HibernateException e) {
			throw new DatabaseException(e);
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		} finally {
			if (transaction != lockTransaction) {
				TransactionUtils.closeTransaction(transaction);
			}
		}
	}

	private static Session getSession(Transaction transaction) {
		return ((TransactionImpl) transaction).getSession();
	}

	/**
	 * Rolls back without closing, since the caller's finally closes the transaction. It throws
	 * DatabaseException for an error the strategy will not retry, and otherwise waits before the
	 * next attempt.
	 */
	private void handleFailedAttempt(
		LockStrategy strategy, Transaction transaction, Exception e) {
		log.debug(messages[2], e);
		TransactionUtils.rollbackTransaction(transaction);
		if (!strategy.canRetry(e)) {
			throw new DatabaseException(e);
		}
		ThreadUtil.sleepThroughInterrupt(RETRY_DELAY_MS);
	}
	
}
