package com.zalsavo.application;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.TransactionUtils;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.hibernate.application.WindowletImpl;

/**
 * What the tests of the application area share: entry points (no line of the project makes one)
 * and the end of the thread's transaction.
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

}
