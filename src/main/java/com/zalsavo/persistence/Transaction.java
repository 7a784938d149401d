/*
 * A unit of work with begin, commit, roll back and close steps, plus clear and save, that also
 * reports its outcome to registered listeners.
 */
package com.zalsavo.persistence;

/**
 * A unit of work on a database.
 */
public interface Transaction extends TransactionEventGenerator {

	void begin() throws PersistenceException;

	void commit() throws PersistenceException;

	void rollBack() throws PersistenceException;

	void close() throws PersistenceException;

	void clear();

	void save(BaseBean bean) throws PersistenceException;

}
