/*
 * Looks up roles through the current transaction's concerto. getRoles wraps every stored role
 * bean. The by-name methods scan the same set for a case-insensitive name match that is not marked
 * deleted. PersistenceException from the database is rethrown as DatabaseException, which these
 * methods do not declare.
 */
package com.zalsavo.role;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.role.RoleBean;
import com.zalsavo.persistence.util.Names;

import java.util.Iterator;
import java.util.Set;

/**
 * Finds roles; a deleted role is not found by its name.
 */
public class RoleManager {

	/**
	 * Fetched once when the class loads and shared by every call.
	 */
	private static final ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

	private static Set getRoleBeans(Transaction transaction) {
		try {
			return database.getConcerto(transaction).getRoles();
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public static Iterator<Role> getRoles() {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		return new DelegateIterator(transaction, getRoleBeans(transaction), Role.class);
	}

	private static RoleBean findRole(Transaction transaction, String name) {
		for(Iterator iterator = getRoleBeans(transaction).iterator(); iterator.hasNext();) {
			final RoleBean role = (RoleBean) iterator.next();
			// Names.areEqual ignores case and matches two nulls, and a null deleted flag counts as
			// not deleted; the first match in the set's iteration order wins.
			if(Names.areEqual(role.getName(), name) && !Boolean.TRUE.equals(role.getDeleted())) {
				return role;
			}
		}
		return null;
	}

	public static boolean hasRoleByName(String name) {
		return findRole(ConcertoTransactionManager.getTransaction(), name) != null;
	}

	public static Role getRoleByName(String name) throws NotFoundException {
		// One transaction serves both the lookup and the Role wrapper, so the wrapper holds the
		// bean that was found in it.
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final RoleBean role = findRole(transaction, name);
		if(role == null) {
			throw new NotFoundException("role", name);
		}
		return new Role(transaction, role);
	}

}
