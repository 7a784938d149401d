/*
 * Tests ApplicationManager's creation, lookup, renaming, copying, listing and destruction of
 * applications, both in the thread-bound transaction and in a transaction passed in explicitly.
 * Duplicate names and applications still in use are expected to be refused, and a protected
 * variable must be stored encrypted. After each test, endTransaction rolls back and unbinds the
 * thread's transaction.
 */
package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.documentview.DocumentViewManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.application.ApplicationVariableImpl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class ApplicationManagerTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void createsFindsRenamesCopiesListsAndDestroys() throws Exception {
		final Application application = ApplicationManager.createApplication("AppOne");
		final EntryPoint entryPoint = ApplicationFixture.addEntryPoint(application, "Home");
		// Gives the redirection a method other than the default, so the copy can be checked to
		// carry it.
		entryPoint.getRedirectionScript().createRedirection(0).setMethod("POST");
		assertTrue(entryPoint.getSupportedUserAgents().hasNext());
		// Names match without regard to case.
		assertTrue(ApplicationManager.hasApplication("APPONE"));

		ApplicationManager.renameApplication("AppOne", "AppTwo");
		// The copy is made from the new name, so it also shows that the rename took effect.
		final Application copy = ApplicationManager.copyApplication("AppTwo", "AppThree");
		final EntryPoint copied = copy.getEntryPoints().next();
		assertEquals("Home", copied.getName());
		// The copied entry point is a distinct bean with the same name and redirection method.
		assertNotSame(entryPoint.getDelegate(), copied.getDelegate());
		assertEquals("POST", copied.getRedirectionScript().getRedirection(0).getMethod());

		final Set<String> names = new HashSet<String>();
		for(Iterator i = ApplicationManager.getApplications(false); i.hasNext();) {
			names.add(((Application) i.next()).getName());
		}
		// The listing must show the new names and no longer the old one.
		assertTrue(names.contains("AppTwo") && names.contains("AppThree") && !names.contains("AppOne"));

		ApplicationManager.destroyApplication("AppTwo");
		assertFalse(ApplicationManager.hasApplication("AppTwo"));
	}

	@Test
	public void copiesRenamesAndDestroysInTheTransactionGiven() throws Exception {
		// The other thread has its own bound transaction, yet copy, rename and destroy are given
		// this transaction, and the checks back on this thread must see their effects.
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			ApplicationManager.createApplication(given, "GivenApp");
			otherThread.submit(() -> {
				ApplicationManager.copyApplication(given, "GivenApp", "GivenCopy");
				ApplicationManager.renameApplication(given, "GivenApp", "GivenRenamed");
				ApplicationManager.destroyApplication(given, "GivenRenamed");
				return null;
			}).get(10, TimeUnit.SECONDS);
			assertTrue(ApplicationManager.hasApplication(given, "GivenCopy"));
			assertFalse(ApplicationManager.hasApplication(given, "GivenApp") || ApplicationManager.hasApplication(given, "GivenRenamed"));
		});
	}

	@Test(expected = AlreadyExistsException.class)
	public void refusesADuplicateName() throws Exception {
		ApplicationManager.createApplication("AppDup");
		// Differs only in case from the first, so it counts as a duplicate.
		ApplicationManager.createApplication("appdup");
	}

	@Test(expected = DeletionNotPossibleException.class)
	public void refusesToDestroyAnApplicationInUse() throws Exception {
		final Application application = ApplicationManager.createApplication("AppUsed");
		// A document view's summary entry point refers to the application's entry point, which
		// puts the application in use.
		DocumentViewManager.createDocumentView("ViewUsingApp").createSummaryEntryPoint(ApplicationFixture.addEntryPoint(application, "Used"));
		ApplicationManager.destroyApplication("AppUsed");
	}

	@Test
	public void keepsAProtectedVariableEncryptedInTheDatabase() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final ApplicationVariableImpl bean = new ApplicationVariableImpl();
		transaction.save(bean);
		// Passing true marks the value protected, and the bean must then hold something other than
		// the plain text.
		new ApplicationVariable(transaction, bean).setValue("secret", true);
		assertNotEquals("secret", bean.getValue());
		((TransactionImpl) transaction).getSession().flush();
		transaction.clear();

		final ApplicationVariable loaded = new ApplicationVariable(transaction,
				(ApplicationVariableImpl) SessionUtil.load(transaction, ApplicationVariableImpl.class, bean.getUniqueId()));
		assertTrue(loaded.isProtected());
		// The reloaded wrapper reports the value as protected and gives back the plain text.
		assertEquals("secret", loaded.getValue());
		loaded.setValue("plain", false);
		// Setting with false stores the value as given.
		assertEquals("plain", ((ApplicationVariableImpl) loaded.getDelegate()).getValue());
	}

}
