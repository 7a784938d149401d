/*
 * Runs a subclass's handleExecute inside a transaction bound through ConcertoTransactionManager
 * and commits only when the type is READ_WRITE. The outcome, including any exception, comes back
 * as an ActionResult instead of being thrown. The finally block closes the transaction and clears
 * the binding whether the work succeeded or failed.
 */
package com.zalsavo;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.persistence.TransactionUtils;

public abstract class DatabaseAwareAction {

	public ActionResult execute(final TransactionType type) {
		Transaction tx = null;
		try {
			// If this throws, tx stays null, so the finally block only clears the binding.
			tx = ConcertoTransactionManager.getTransaction(type);
			final Object result = handleExecute(tx);
			if(TransactionType.READ_WRITE.equals(type)) {
				try {
					tx.commit();
				} catch(PersistenceException e) {
					throw new DatabaseException(e);
				}
			}
			return new ActionResult(result);
		} catch(final RuntimeException e) {
			return new ActionResult(e);
		} catch(Exception e) {
			return new ActionResult(e);
		} finally {
			if(tx != null) {
				TransactionUtils.closeTransaction(tx);
			}
			ConcertoTransactionManager.setTransaction(null);
		}
	}

	protected abstract Object handleExecute(Transaction tx) throws Exception;



	/**
	 * At most one field is non-null, and all three null means success with a null result.
	 */
	public static class ActionResult {

		private final RuntimeException runtimeException;
		private final Exception exception;
		private final Object result;

		public ActionResult(final Object result) {
			this.result = result;
			runtimeException = null;
			exception = null;
		}

		public ActionResult(final Exception e) {
			this.result = null;
			runtimeException = null;
			exception = e;
		}

		public ActionResult(final RuntimeException e) {
			this.result = null;
			runtimeException = e;
			exception = null;
		}

		public Object getResult() {
			return result;
		}

		public Exception getException() {
			return exception;
		}

		public RuntimeException getRuntimeException() {
			return runtimeException;
		}

	}

}
