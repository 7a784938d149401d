/*
 * Runs a subclass's work as a timer task inside the thread's transaction. run calls task and
 * commits on success; on any throwable it rolls back and passes the throwable to each listener in
 * the order they were added. It then always closes the transaction, unbinds it from the thread and
 * calls clearTask, whose exceptions also go to the listeners.
 */
package com.zalsavo.util;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * A timer task that does its work in a thread-bound transaction: committed when the work is done,
 * rolled back and told to the listeners when it fails.
 */
public abstract class AbstractTimerTask extends TimerTask {

	protected final String name;
	private final List<ExceptionListener> listeners = new ArrayList<ExceptionListener>();

	protected AbstractTimerTask(String name) {
		this.name = name;
	}

	public void addExceptionListener(ExceptionListener listener) {
		listeners.add(listener);
	}

	public void run() {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		try {
			task();
			// The commit is inside the try, so a failing commit is also rolled back and reported.
			transaction.commit();
		} catch(Throwable e) {
			TransactionUtils.rollbackTransaction(transaction);
			for(Iterator<ExceptionListener> iterator = listeners.iterator(); iterator.hasNext();) {
				// Nothing is rethrown, so a failure does not escape run into the timer thread.
				iterator.next().exceptionOccurred(e);
			}
		} finally {
			TransactionUtils.closeTransaction(transaction);
			// Unbinds the closed transaction from the thread.
			ConcertoTransactionManager.setTransaction(null);
			try {
				clearTask();
			} catch(Exception e) {
				for(Iterator<ExceptionListener> iterator = listeners.iterator(); iterator.hasNext();) {
					iterator.next().exceptionOccurred(e);
				}
			}
		}
	}

	public abstract void task() throws PersistenceException;

	public abstract void clearTask() throws Exception;

	public interface ExceptionListener {

		boolean exceptionOccurred(Throwable e);

	}

}
