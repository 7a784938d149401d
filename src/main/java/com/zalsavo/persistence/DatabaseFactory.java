package com.zalsavo.persistence;

/**
 * Hands out the one database of a kind, made on first use.
 */
public abstract class DatabaseFactory {

	private Database database;

	public synchronized Database getDatabase() {
		if(database == null) {
			database = createDatabase();
		}
		return database;
	}

	protected abstract Database createDatabase();

}
