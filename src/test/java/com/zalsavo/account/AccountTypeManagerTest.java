/*
 * Tests AccountTypeManager's static operations, which work in the thread-bound transaction. Each
 * test shares that transaction through the field; close rolls it back, closes it and unbinds it,
 * so no account type outlives its test.
 */
package com.zalsavo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.account.AccountTypeBean;
import com.zalsavo.persistence.hibernate.user.UserImpl;

import org.junit.After;
import org.junit.Test;

public class AccountTypeManagerTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own bound
	 * transaction.
	 */
	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		// Rolling back before closing discards everything the test wrote.
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	@Test
	public void accountTypesAreCreatedFoundListedAndOneIsDefault() throws Exception {
		AccountTypeManager.createAccountType("Staff", EAuthenticationType.PASSWORD, EIdentityManagementType.INTERNAL);
		AccountTypeManager.createAccountType("Directory", EAuthenticationType.LDAP, EIdentityManagementType.LDAP);
		// Lookups ignore case: Staff is found as STAFF and Directory as directory.
		assertTrue(AccountTypeManager.hasAccountType("STAFF"));
		assertEquals(EAuthenticationType.LDAP, AccountTypeManager.getAccountType("directory").getAuthenticationType());
		// The count of 2 holds only if the transaction started with no account types.
		assertEquals(2, AccountTypeManager.getAccountTypes().size());
		AccountTypeManager.setDefaultAccountType("Directory");
		// Making Staff the default takes the flag from Directory.
		AccountTypeManager.setDefaultAccountType("Staff");
		assertEquals("Staff", AccountTypeManager.getDefaultAccountType().getName());
		assertFalse(AccountTypeManager.getAccountType("Directory").isDefault());
	}

	@Test
	public void anAccountTypeInUseIsNotDestroyed() throws Exception {
		final AccountType used = AccountTypeManager.createAccountType("Used", EAuthenticationType.PASSWORD, EIdentityManagementType.INTERNAL);
		AccountTypeManager.createAccountType("Unused", EAuthenticationType.PASSWORD, EIdentityManagementType.INTERNAL);
		final UserImpl user = new UserImpl("account-user", false);
		// Links the user to the type through its underlying bean, then adds the user to the root's
		// users, which puts the type in use.
		user.setAccountType((AccountTypeBean) used.getDelegate());
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(user);
		tx.save(user);
		try {
			AccountTypeManager.destroyAccountType("Used");
			fail();
		} catch(DeletionNotPossibleException e) {
			// A refused deletion leaves the type in place, while the unused one is removed.
			assertTrue(AccountTypeManager.hasAccountType("Used"));
		}
		AccountTypeManager.destroyAccountType("Unused");
		assertFalse(AccountTypeManager.hasAccountType("Unused"));
	}

}
