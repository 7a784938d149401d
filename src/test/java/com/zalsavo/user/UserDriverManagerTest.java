/*
 * Checks that a user driver named "driver" can be created, that a second create under the same
 * name fails, that drivers can be listed, and that a destroyed driver is gone. Everything runs in
 * the thread's transaction, which close() rolls back.
 */
package com.zalsavo.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;

import org.junit.After;
import org.junit.Test;

public class UserDriverManagerTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	@Test
	public void userDriversAreCreatedListedAndDestroyed() throws Exception {
		UserDriverManager.createUserDriver(null, "driver");
		try {
			// The overload that takes the transaction rejects the name already used, throwing
			// AlreadyExistsException, and the first driver is still listed.
			UserDriverManager.createUserDriver(null, tx, "driver");
			fail();
		} catch(AlreadyExistsException e) {
			assertTrue(UserDriverManager.getUserDrivers().hasNext());
		}
		UserDriverManager.destroyUserDriver(null, "driver");
		// After it is destroyed, the name is no longer known.
		assertFalse(UserDriverManager.hasUserDriver("driver"));
	}

}
