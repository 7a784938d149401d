/*
 * Static facade over one private AbstractTransactionManager instance, tied to the document
 * repository database obtained from DocumentRepositoryPersistenceManager when the class loads. Its
 * methods mirror ConcertoTransactionManager's but pass every exception from the base class through
 * unchanged, without wrapping it in DatabaseInaccessibleException.
 */
package com.zalsavo;

import com.zalsavo.persistence.Database;
import com.zalsavo.persistence.DocumentRepositoryDatabase;
import com.zalsavo.persistence.DocumentRepositoryPersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

public class DocumentRepositoryTransactionManager extends AbstractTransactionManager {

	/**
	 * Assigned before instance in textual order, so getDatabase returns it as soon as the instance
	 * exists.
	 */
	private static final DocumentRepositoryDatabase database =
			(DocumentRepositoryDatabase) DocumentRepositoryPersistenceManager.getDatabaseFactory().getDatabase();

	private static final DocumentRepositoryTransactionManager instance =
			new DocumentRepositoryTransactionManager();



	public static Transaction getTransaction() {
		return instance.getTX();
	}

	public static Transaction getTransaction(final TransactionType type) {
		return instance.getTX(type);
	}

	public static void setTransaction(final Transaction tx) {
		instance.setTX(tx);
	}

	public static boolean hasTransaction() {
		return instance.hasTX();
	}

	public static Transaction getUnboundTransaction() {
		return instance.getUnboundTX();
	}

	public static Transaction getUnboundTransaction(final TransactionType type) {
		return instance.getUnboundTX(type);
	}

	@Override
	protected Database getDatabase() {
		return database;
	}

}
