/*
 * Exposes one shared factory whose first getDatabase call builds a DocumentRepositoryDatabase;
 * later calls return that same instance.
 */
package com.zalsavo.persistence;

/**
 * The document repository database.
 */
public class DocumentRepositoryPersistenceManager {

	private static final DatabaseFactory factory = new DatabaseFactory() {
		protected Database createDatabase() {
			return new DocumentRepositoryDatabase();
		}
	};

	public static DatabaseFactory getDatabaseFactory() {
		return factory;
	}

}
