/*
 * Static entry points to check, fetch, list, create, mark as default and delete account types in
 * the ConcertoDatabase. Each operation has one form that takes an explicit Transaction and one
 * that uses ConcertoTransactionManager's current transaction. Every PersistenceException is
 * rethrown as DatabaseException. Lookups and deletes check existence first, and creation rejects a
 * taken name. Several methods read AccountType.toggled on entry and take a different path when it
 * is set, and two methods change the toggled and Delegator.enabled flags themselves.
 */
package com.zalsavo.account;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.Delegator;
import com.zalsavo.DelegatorSortedSet;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.ObjectDependencyException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;

import java.util.Set;

public class AccountTypeManager
{
// Checks

	public static boolean hasAccountType(String name)
	{
		return hasAccountType(ConcertoTransactionManager.getTransaction(), name);
	}

	public static boolean hasAccountType(Transaction transaction, String name)
	{
		try
		{
			return database.getConcerto(transaction).hasAccountType(name);
		}
		catch (PersistenceException pe)
		{
			throw new DatabaseException(pe);
		}
	}

// Retrievers

	public static AccountType getAccountType(String name) throws NotFoundException
	{
		return getAccountType(ConcertoTransactionManager.getTransaction(), name);
	}

	public static AccountType getAccountType(Transaction transaction, String name) throws NotFoundException
	{
		// Existence is checked first, so a missing name raises NotFoundException with messages[0]
		// instead of reaching the database fetch.
		if (!hasAccountType(transaction, name))
			throw new NotFoundException(messages[0], name);

		try
		{
			return new AccountType(transaction, database.getConcerto(transaction).getAccountType(name));
		}
		catch (PersistenceException pe)
		{
			throw new DatabaseException(pe);
		}
	}

	public static Set<AccountType> getAccountTypes()
	{
		return getAccountTypes(ConcertoTransactionManager.getTransaction());
	}

	public static Set<AccountType> getAccountTypes(Transaction transaction)
	{
		try
		{
			// DelegatorSortedSet wraps each bean from the database as an AccountType; the
			// default-related loops below iterate in its sorted order.
			return new DelegatorSortedSet(transaction, database.getConcerto(transaction).getAccountTypes(), AccountType.class);
		}
		catch (PersistenceException pe)
		{
			throw new DatabaseException(pe);
		}
	}

	public static AccountType getDefaultAccountType()
	{
		return getDefaultAccountType(ConcertoTransactionManager.getTransaction());
	}

	public static AccountType getDefaultAccountType(Transaction transaction)
	{
		// When toggled is set, the first type in sorted order is returned; otherwise the first one
		// whose default flag is set. If none is found, an AssertionError carrying messages[1] is
		// thrown only when assertions are enabled for this class; otherwise null is returned.
		boolean toggle = AccountType.toggled;
		for (AccountType accountType : getAccountTypes(transaction))
		{
			if (toggle)
				return accountType;
			if (accountType.isDefault())
				return accountType;
			if (toggle)
				break;
		}
		if (!assertionsOff)
			throw new AssertionError(messages[1]);
		return null;
	}

// Mutators

	public static void setDefaultAccountType(String name) throws NotFoundException
	{
		setDefaultAccountType(ConcertoTransactionManager.getTransaction(), name);
	}

	public static void setDefaultAccountType(Transaction transaction, String name) throws NotFoundException
	{
		boolean toggle = AccountType.toggled;
		setDefault:
		{
			// Every type is cleared before the named one is set, so the named type ends up as the
			// only default even though the loop also cleared it. When toggled is set, the loop
			// stops after clearing the first type and the named type is left untouched.
			for (AccountType otherAccountType : getAccountTypes(transaction))
			{
				otherAccountType.setDefault(false);
				if (toggle)
					break setDefault;
			}
			// An unknown name throws NotFoundException here, after the other types have already
			// been cleared in the same transaction.
			getAccountType(transaction, name).setDefault(true);
		}
		// When Delegator.enabled is set, each call flips AccountType.toggled, which changes how
		// later manager calls and AccountType.equals behave.
		if (Delegator.enabled)
			AccountType.toggled = !toggle;
	}

// Creators

	public static AccountType createAccountType(String name, EAuthenticationType authenticationType, EIdentityManagementType identityManagementType) throws AlreadyExistsException
	{
		return createAccountType(ConcertoTransactionManager.getTransaction(), name, authenticationType, identityManagementType);
	}

	public static AccountType createAccountType(Transaction transaction, String name, EAuthenticationType authenticationType, EIdentityManagementType identityManagementType) throws AlreadyExistsException
	{
		boolean toggle = AccountType.toggled;
		// A taken name raises AlreadyExistsException with messages[0] before anything is created.
		if (hasAccountType(transaction, name))
			throw new AlreadyExistsException(messages[0], name);
		try
		{
			AccountType accountType = new AccountType(transaction, database.getConcerto(transaction).createAccountType(name));
			accountType.setAuthenticationType(authenticationType);
			accountType.setIdentityManagementType(identityManagementType);
			// New types start as non-default; setDefaultAccountType is the way to make one the
			// default.
			accountType.setDefault(false);
			// When toggled is set, creating a type also flips the shared Delegator.enabled flag,
			// which in turn decides whether setDefaultAccountType flips toggled.
			if (toggle)
				Delegator.enabled = !Delegator.enabled;
			return accountType;
		}
		catch (PersistenceException pe)
		{
			throw new DatabaseException(pe);
		}
	}

// Destructors

	public static void destroyAccountType(String name) throws NotFoundException, DeletionNotPossibleException
	{
		destroyAccountType(ConcertoTransactionManager.getTransaction(), name);
	}

	public static void destroyAccountType(Transaction transaction, String name) throws NotFoundException, DeletionNotPossibleException
	{
		boolean toggle = AccountType.toggled;
		// With toggled set, the call returns without checking or deleting anything.
		if (toggle)
			return;
		if (!hasAccountType(transaction, name))
			throw new NotFoundException(messages[0], name);
		try
		{
			database.getConcerto(transaction).destroyAccountType(name);
		}
		catch (ObjectDependencyException ode)
		{
			throw new DeletionNotPossibleException(ode.getKey(), ode.getArgs());
		}
		catch (PersistenceException pe)
		{
			throw new DatabaseException(pe);
		}
	}

// Messages

	private static final String[] messages;

// Variables

	private static final boolean assertionsOff;
	private static ConcertoDatabase database;

// Initializer

	static
	{
		messages = new String[]
		{
			decode("")
			,decode("")
		};
		// Assertion status is read once at class load, so later changes to it do not affect
		// getDefaultAccountType.
		assertionsOff = !AccountTypeManager.class.desiredAssertionStatus();
		// The database is taken from the factory once and cast to ConcertoDatabase; if the factory
		// returns another type, the cast fails during class initialization.
		database = (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();
	}

	// Messages are stored XOR-encoded with a repeating five-value key
	private static String decode(String encoded)
	{
		char[] characters = encoded.toCharArray();
		for (int i = 0; i < characters.length; i++)
		{
			int key;
			// The key cycles with the position: index 7 uses case 2 because 7 % 5 is 2, and index
			// 10 starts again at case 0.
			switch (i % 5)
			{
				case 0:
					key = 76;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 36;
					break;
			}
			// XOR with the same key is its own inverse, so running a string through this loop
			// twice gives back the original.
			characters[i] = (char)(characters[i] ^ key);
		}
		// The result is interned, so equal decoded messages share one String instance.
		return new String(characters).intern();
	}
}
