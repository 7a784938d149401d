package com.zalsavo.application;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.hibernate.application.WindowletImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * What the tests of the application area share: entry points (no line of the project makes one),
 * the end of the thread's transaction, and work in a given transaction from another thread.
 */
public final class ApplicationFixture {

	private ApplicationFixture() {
	}

	public static EntryPoint addEntryPoint(Application application, String name) throws PersistenceException {
		return application.createEntryPoint(name);
	}

	public static Windowlet addWindowlet(Application application, String name) throws PersistenceException {
		final WindowletImpl bean = new WindowletImpl();
		bean.setName(name);
		bean.setApplication((ApplicationBean) application.getDelegate());
		ConcertoTransactionManager.getTransaction().save(bean);
		return new Windowlet(ConcertoTransactionManager.getTransaction(), bean);
	}

	public static void endTransaction() {
		TransactionUtils.rollbackAndCloseTransaction(ConcertoTransactionManager.getTransaction());
		ConcertoTransactionManager.setTransaction(null);
	}

	/**
	 * Runs a test in a transaction of its own, which it also hands to another thread, whose bound
	 * transaction is another one; both end afterwards.
	 */
	public static void inGivenTransaction(GivenTransactionTest test) throws Exception {
		final Transaction given = ConcertoTransactionManager.getUnboundTransaction();
		final ExecutorService otherThread = Executors.newSingleThreadExecutor();
		try {
			test.run(given, otherThread);
		} finally {
			given.rollBack();
			given.close();
			otherThread.submit(ApplicationFixture::endTransaction).get(10, TimeUnit.SECONDS);
			otherThread.shutdownNow();
		}
	}

	public interface GivenTransactionTest {
		void run(Transaction given, ExecutorService otherThread) throws Exception;
	}

}
