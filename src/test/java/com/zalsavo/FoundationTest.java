/*
 * Tests the transaction handling around ConcertoTransactionManager: actions run in a thread-bound
 * transaction, retried work, the root object reached through a Delegator, and named locks from
 * LockManager. The stored helper looks a saved row up by id in a separate unbound transaction, so
 * it shows whether another transaction's work was kept. The save helper runs one action through
 * DatabaseAwareAction and returns the id of the row it saved, letting the tests compare
 * transaction types and failures.
 */
package com.zalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.persistence.hibernate.SchemaMetaDataImpl;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import net.sf.hibernate.HibernateException;

import org.junit.Test;

public class FoundationTest {

	/**
	 * An unsaved schema metadata row with only its name set, used as a simple persistable object
	 * throughout.
	 */
	private static SchemaMetaDataImpl row(String name) {
		final SchemaMetaDataImpl row = new SchemaMetaDataImpl();
		row.setName(name);
		return row;
	}

	private static boolean stored(Long id) throws PersistenceException {
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			// A null id counts as not stored, so a row that never received one reads as absent.
			return id != null && SessionUtil.get(tx, SchemaMetaDataImpl.class, id) != null;
		} finally {
			// Closed in the finally block, so the transaction ends even when the lookup throws.
			tx.close();
		}
	}

	/**
	 * Saves a row inside an action that, when fail is set, throws after saving; the assert on the
	 * result checks that the exception is captured in the result rather than thrown out of
	 * execute.
	 */
	private static Long save(TransactionType type, final boolean fail) throws Exception {
		final SchemaMetaDataImpl row = row("action");
		final DatabaseAwareAction.ActionResult result = new DatabaseAwareAction() {
			protected Object handleExecute(Transaction tx) throws Exception {
				// Inside the action a transaction is bound to the thread; afterwards none is,
				// whether or not the action failed.
				assertTrue(ConcertoTransactionManager.hasTransaction());
				tx.save(row);
				if(fail) {
					throw new Exception("refused");
				}
				return row.getUniqueId();
			}
		}.execute(type);
		assertTrue(!ConcertoTransactionManager.hasTransaction());
		assertEquals(fail, result.getException() != null);
		return row.getUniqueId();
	}

	@Test
	public void threadBoundActionCommitsOnlyReadWriteWork() throws Exception {
		// Only the read-write run without failure leaves its row; a thrown exception or a
		// read-only type leaves none.
		assertTrue(stored(save(TransactionType.READ_WRITE, false)));
		assertTrue(!stored(save(TransactionType.READ_WRITE, true)));
		assertTrue(!stored(save(TransactionType.READ_ONLY, false)));
	}

	@Test
	public void aFailedCloseKeepsTheResultAndUnbindsTheTransaction() throws Exception {
		final Transaction real = ConcertoTransactionManager.getUnboundTransaction();
		// Binds a proxy that forwards each call to a real transaction but throws from close, to
		// check that execute still returns the action's result and unbinds the transaction.
		ConcertoTransactionManager.setTransaction((Transaction) Proxy.newProxyInstance(Transaction.class.getClassLoader(),
				new Class[] {Transaction.class}, (proxy, method, args) -> {
					// The real method runs first, so the real transaction is closed even though
					// close then reports a failure.
					final Object value = method.invoke(real, args);
					if(method.getName().equals("close")) {
						throw new PersistenceException("lost");
					}
					return value;
				}));
		try {
			final DatabaseAwareAction.ActionResult result = new DatabaseAwareAction() {
				protected Object handleExecute(Transaction tx) {
					return "done";
				}
			}.execute(TransactionType.READ_ONLY);
			assertEquals("done", result.getResult());
			assertTrue(!ConcertoTransactionManager.hasTransaction());
		} finally {
			// Unbinds in any case so the proxy cannot reach later tests.
			ConcertoTransactionManager.setTransaction(null);
		}
	}

	@Test
	public void rootIsMadeOnceFromTheMappings() throws Exception {
		// getTransaction binds the transaction to the thread, unlike getUnboundTransaction, so it
		// is both closed and unbound at the end.
		final Transaction tx = ConcertoTransactionManager.getTransaction();
		try {
			final Delegator delegator = new Delegator(tx, null) {};
			assertNotNull(delegator.getTransactionBindedConcerto().getUniqueId());
			// Asking twice must give equal objects, and the first must already carry an id.
			assertEquals(delegator.getTransactionBindedConcerto(), delegator.getTransactionBindedConcerto());
		} finally {
			tx.close();
			ConcertoTransactionManager.setTransaction(null);
		}
	}

	@Test
	public void retriedActionSucceedsOrIsRefused() throws Exception {
		// A one-element array lets the anonymous action count its calls.
		final int[] calls = {0};
		final Long id = ConcertoTransactionManager.executeWithRetry(new ConcertoTransactionManager.RetriableAction() {
			public BaseBean execute(Transaction tx) throws Exception {
				// Only the first call fails; with 3 attempts allowed the second succeeds, so calls
				// ends at 2 and the row is stored.
				if(++calls[0] < 2) {
					throw new PersistenceException("busy");
				}
				final SchemaMetaDataImpl row = row("retried");
				tx.save(row);
				return row;
			}

			public String getName() {
				return "retried";
			}
		}, 3);
		assertEquals(2, calls[0]);
		assertTrue(stored(id));

		try {
			// A PersistenceException on every attempt uses up both allowed and ends in
			// TooManyAttemptsException.
			ConcertoTransactionManager.executeWithRetry(new Callable() {
				public Object call() throws Exception {
					throw new PersistenceException("busy");
				}
			}, 2);
			fail();
		} catch(TooManyAttemptsException expected) {
		}
		try {
			// Any other exception is expected to surface as UnableToRetryException instead of
			// being retried.
			ConcertoTransactionManager.executeWithRetry(new Callable() {
				public Object call() {
					throw new IllegalStateException("broken");
				}
			}, 2);
			fail();
		} catch(UnableToRetryException expected) {
		}
	}

	/**
	 * Pairs a LockManager with the work run under it; when release is set, running the work
	 * releases its own manager's lock.
	 */
	private static class Work implements Runnable {

		private final LockManager manager = new LockManager();
		private final boolean release;

		Work(boolean release) {
			this.release = release;
		}

		public void run() {
			if(release) {
				manager.release();
			}
		}

	}

	@Test
	public void namedLockIsHeldAgainstASecondTakerUntilReleased() throws Exception {
		final Work holder = new Work(false);
		// The holder does not release, so its lock stays held after runLocked returns.
		holder.manager.runLocked(holder);
		final Work second = new Work(true);
		try {
			// A second manager's attempt on the held lock must fail with TooManyAttemptsException.
			second.manager.runLocked(second);
			fail();
		} catch(TooManyAttemptsException expected) {
		}
		holder.manager.release();
		// After the holder releases, the second can take the lock, and because its work releases
		// each time it can take it again.
		second.manager.runLocked(second);
		second.manager.runLocked(second);
	}

	@Test
	public void anActionThatNeedsNoLockStillRunsAndCommits() throws Exception {
		final LockManager manager = new LockManager();
		final SchemaMetaDataImpl row = row("unlocked");
		// An action whose isLockRequired is false must still run, and its saved row must be found
		// afterwards in a separate transaction.
		manager.runLocked(new LockManager.LockedAction() {
			public void runLocked(Transaction transaction) throws HibernateException {
				((TransactionImpl) transaction).getSession().save(row);
			}

			public boolean isLockRequired() {
				return false;
			}

			public String getNamespace() {
				return "test";
			}

			public String getIdentifier() {
				return "unlocked";
			}

			public LockManager.LockStrategy getLockStrategy() {
				// Created with manager.new because OptimisticLockingStrategy is an inner class of
				// LockManager and needs an enclosing instance.
				return manager.new OptimisticLockingStrategy("test", "unlocked");
			}
		});
		assertTrue(stored(row.getUniqueId()));
	}

}
