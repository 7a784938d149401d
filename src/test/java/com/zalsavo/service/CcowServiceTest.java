/*
 * Tests sharing a CCOW context between in-memory client sessions through CcowService. The User and
 * Patient subjects are stored once for the class, and the test user is saved in a transaction that
 * unbind rolls back. The first session sets the user and commits, and the second session's join
 * logs that user in. A patient change by the second is seen by the first only after commit, an
 * aborted change cancels its listener, and leaving clears the second session's context.
 */
package com.zalsavo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.ccow.specification.SubjectFixture;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextor.ContextChange;
import com.zalsavo.contextor.EndContextChangesResult;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.service.client.InMemoryClientSessionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CcowServiceTest {

	private final CcowService ccow = ConcertoServiceClient.locateService(CcowService.class);

	/**
	 * Each call creates a new, separate session.
	 */
	private static ClientSession client() {
		return ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
	}

	private static Context context(String name, String value) throws Exception {
		Context context = new Context();
		context.setItem(name, value);
		return context;
	}

	/**
	 * Reads the patient MRN item from the session's current context.
	 */
	private static String mrn(ClientSession client) throws Exception {
		return client.getContextor().getContext().getItem("Patient.Id.MRN");
	}

	@BeforeClass
	public static void storeSubjects() throws Exception {
		SubjectFixture.store(null, "User", "Id.Logon");
		SubjectFixture.store(null, "Patient", "Id.MRN");
	}

	@After
	public void unbind() throws Exception {
		ConcertoTransactionManager.getTransaction().rollBack();
		ConcertoTransactionManager.getTransaction().close();
		ConcertoTransactionManager.setTransaction(null);
	}

	@Test
	public void participantsShareCommittedChangesOnly() throws Exception {
		Transaction tx = ConcertoTransactionManager.getTransaction();
		UserImpl user = new UserImpl("ccow-user", false);
		tx.save(user);
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(user);

		ClientSession first = client();
		ccow.joinCommonContext(first);
		assertTrue(first.isUsingExternalContextManager() && !first.hasLoggedInUser());
		// The user is set with NULL_CONTEXT_CHANGE as its change listener and shared only by the
		// commit on the next line.
		first.getContextor().setContext(context("User.Id.Logon", "ccow-user"), ContextChange.NULL_CONTEXT_CHANGE);
		ccow.commitContextChanges(first);

		// joining a context that names a user logs that user in
		ClientSession second = client();
		ccow.joinCommonContext(second);
		assertEquals("ccow-user", second.getLoggedInUserSession().getLoggedInUser().getUserID());

		second.getContextor().setContext(context("Patient.Id.MRN", "7"), ContextChange.NULL_CONTEXT_CHANGE);
		// A change not yet committed by the second session is not seen by the first.
		assertEquals(null, mrn(first));
		ccow.commitContextChanges(second);
		assertEquals("7", mrn(first));
		assertTrue(first.getContextor().hasUser());

		final boolean[] cancelled = new boolean[1];
		// The adapter records the cancel; aborting returns accept, calls cancel and leaves the
		// first session at "7".
		second.getContextor().setContext(context("Patient.Id.MRN", "8"), new ContextChange.ContextChangeAdapter() {
			public void cancel() {
				cancelled[0] = true;
			}
		});
		assertSame(EndContextChangesResult.getAccept(), ccow.abortContextChanges(second));
		assertTrue(cancelled[0]);
		assertEquals("7", mrn(first));

		assertSame(EndContextChangesResult.getAccept(), ccow.leaveCommonContext(second));
		assertFalse(second.isUsingExternalContextManager());
		// After leaving, the second session's context no longer has the MRN.
		assertEquals(null, mrn(second));
	}
}
