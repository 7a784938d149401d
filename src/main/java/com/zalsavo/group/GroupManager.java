/*
 * Static lookups of groups by name in the concerto database. The database object is fetched from
 * PersistenceManager once, when the class loads. Methods without a transaction argument use
 * ConcertoTransactionManager's current transaction. PersistenceException is rethrown as unchecked
 * DatabaseException, while a missing group is reported with the checked NotFoundException.
 */
package com.zalsavo.group;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.group.GroupBean;

import java.util.Iterator;

/**
 * Finds groups by their names.
 */
public class GroupManager {

	/**
	 * Resolved once during class initialization; later calls reuse this same database object.
	 */
	private static final ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

	public static boolean hasGroup(String name) {
		try {
			return database.getConcerto(ConcertoTransactionManager.getTransaction()).hasGroup(name);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public static Group getGroup(String name) throws NotFoundException {
		return getGroup(ConcertoTransactionManager.getTransaction(), name);
	}

	public static Group getGroup(Transaction transaction, String name) throws NotFoundException {
		try {
			final GroupBean group = database.getConcerto(transaction).getGroup(name);
			if(group == null) {
				// A null bean means no group has that name.
				throw new NotFoundException("group", name);
			}
			return new Group(transaction, group);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public static Iterator<Group> getGroups() {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		try {
			// The returned iterator is built with the current transaction.
			return new DelegateIterator(transaction, database.getConcerto(transaction).getGroups(), Group.class);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

}
