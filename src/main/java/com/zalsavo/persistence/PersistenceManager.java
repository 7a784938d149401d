/*
 * Exposes one shared factory that builds the ConcertoDatabase on its first getDatabase call and
 * returns it thereafter.
 */
package com.zalsavo.persistence;

/**
 * The configuration database.
 */
public class PersistenceManager {

	private static final DatabaseFactory factory = new DatabaseFactory() {
		protected Database createDatabase() {
			return new ConcertoDatabase();
		}
	};

	public static DatabaseFactory getDatabaseFactory() {
		return factory;
	}

}
