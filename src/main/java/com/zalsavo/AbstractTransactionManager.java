/*
 * Keeps one transaction per thread in a ThreadLocal. getTX returns the bound one, creating and
 * binding it from the subclass's database on first use; setTX replaces or clears it; getUnboundTX
 * opens a fresh one without binding it.
 */
package com.zalsavo;

import com.zalsavo.persistence.Database;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

/**
 * Hands out transactions on a database: one bound to the current thread, or unbound ones.
 */
public abstract class AbstractTransactionManager {

	private final ThreadLocal<Transaction> bound = new ThreadLocal<Transaction>();

	protected abstract Database getDatabase();

	protected Transaction getTX() {
		return getTX(TransactionType.READ_WRITE);
	}

	protected Transaction getTX(TransactionType type) {
		Transaction transaction = bound.get();
		// The type only counts when nothing is bound: once a READ_WRITE transaction is bound,
		// getTX(READ_ONLY) returns that same READ_WRITE transaction.
		if(transaction == null) {
			transaction = getUnboundTX(type);
			bound.set(transaction);
		}
		return transaction;
	}

	protected void setTX(Transaction transaction) {
		bound.set(transaction);
	}

	protected boolean hasTX() {
		return bound.get() != null;
	}

	protected Transaction getUnboundTX() {
		return getUnboundTX(TransactionType.READ_WRITE);
	}

	protected Transaction getUnboundTX(TransactionType type) {
		try {
			return getDatabase().getTransaction(type);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

}
