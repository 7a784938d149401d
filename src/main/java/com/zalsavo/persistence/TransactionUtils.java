/*
 * Helpers that roll back or close a transaction and log any PersistenceException as a warning
 * instead of throwing it.
 */
package com.zalsavo.persistence;

import org.apache.log4j.Logger;

public class TransactionUtils {

	private static final Logger log = Logger.getLogger(TransactionUtils.class);

	public static void rollbackTransaction(Transaction transaction) {
		try {
			transaction.rollBack();
		} catch(PersistenceException e) {
			log.warn(e, e);
		}
	}

	public static void closeTransaction(Transaction transaction) {
		try {
			transaction.close();
		} catch(PersistenceException e) {
			log.warn(e, e);
		}
	}

	public static void rollbackAndCloseTransaction(Transaction transaction) {
		// Because a rollback failure is only logged, the close below still runs.
		rollbackTransaction(transaction);
		closeTransaction(transaction);
	}

}
