/*
 * Lets listeners register on a transaction to hear of its commit, roll back or close;
 * hasTransactionListener tests by listener class.
 */
package com.zalsavo.persistence;

/**
 * Tells listeners what became of a transaction.
 */
public interface TransactionEventGenerator {

	void addTransactionListener(TransactionEventListener listener);

	boolean hasTransactionListener(Class<? extends TransactionEventListener> type);

	public interface TransactionEventListener {

		void transactionCommitted();

		void transactionRolledBack();

		void transactionClosed();

	}

}
