/*
 * Builds a new Configuration on each call from the database's configuration root, read either in
 * the given transaction or in the thread's current one, and rethrows persistence failures as
 * DatabaseException.
 */
package com.zalsavo.configuration;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;

/**
 * Gives the configuration stored in the database.
 */
public class ConfigurationManager {

	public static Configuration getConfiguration() {
		return getConfiguration(ConcertoTransactionManager.getTransaction());
	}

	public static Configuration getConfiguration(Transaction tx) {
		try {
			// The database from the factory is cast to ConcertoDatabase to reach the configuration
			// root for this transaction.
			return new Configuration(tx, ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx));
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

}
