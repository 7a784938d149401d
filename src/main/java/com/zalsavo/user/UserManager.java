/*
 * Looks users up in the database by user id through static methods, using the thread's current
 * transaction unless one is passed in. A user that is not found raises NotFoundException, and
 * persistence failures become DatabaseException.
 */
package com.zalsavo.user;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds users by their user ids.
 */
public class UserManager {

	/**
	 * Fetched once when the class loads and shared by every call.
	 */
	private static final ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

	public static boolean hasUser(String userID) {
		try {
			// Asks the store directly, without building a User.
			return database.getConcerto(ConcertoTransactionManager.getTransaction()).hasUser(userID);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public static User getUser(String userID) throws NotFoundException {
		return getUser(ConcertoTransactionManager.getTransaction(), userID);
	}

	public static User getUser(Transaction transaction, String userID) throws NotFoundException {
		try {
			final UserBean user = database.getConcerto(transaction).getUser(userID);
			// A missing user is an error here, not a null result.
			if(user == null) {
				throw new NotFoundException("user", userID);
			}
			return new User(transaction, user);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * The shared users, those a location may log in by default.
	 */
	public static Iterator<User> getSharedUsers() {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final List<User> users = new ArrayList<User>();
		try {
			// Loads every user and keeps those flagged as shared, so the cost grows with the total
			// number of users. The returned iterator runs over a list that is already complete.
			for(Iterator iterator = database.getConcerto(transaction).getUsers().iterator(); iterator.hasNext();) {
				final User user = new User(transaction, (UserBean) iterator.next());
				if(user.isSharedUser()) {
					users.add(user);
				}
			}
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
		return users.iterator();
	}

}
