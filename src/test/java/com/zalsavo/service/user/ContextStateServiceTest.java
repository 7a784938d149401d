/*
 * Checks how context states are built from a list of patient contexts and how a user session keeps
 * them on a stack, both by direct push and pop and through the service. A Patient subject with an
 * Id.MRN identifier is stored once for the whole class, and each context carries only that one
 * item. The test builds the state at index 0, builds the next one from the session by index, then
 * pushes and pops through the service and the session until the stack is empty.
 */
package com.zalsavo.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ccow.specification.SubjectFixture;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextor.EndContextChangesResult;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.InMemoryClientSessionManager;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ContextStateServiceTest {

	@BeforeClass
	public static void storeSubjects() throws Exception {
		// Runs once before any test of the class, so the subject is stored before any context sets
		// "Patient.Id.MRN".
		SubjectFixture.store(null, "Patient", "Id.MRN");
	}

	private static Context patient(String mrn) throws Exception {
		Context context = new Context();
		context.setItem("Patient.Id.MRN", mrn);
		return context;
	}

	@Test
	public void statesArePushedPoppedAndMovedThrough() throws Exception {
		ContextStateService service = ConcertoServiceClient.locateService(ContextStateService.class);
		ClientSession client = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		// A new session starts with an empty stack, and its current state has an empty context.
		UserSession session = new UserSession(client, null);
		assertTrue(session.isContextStateStackEmpty());
		assertTrue(session.getContextState().getContext().isEmpty());

		// Index 0 selects the first context of the list, MRN "1".
		ContextState first = service.createContextState(client, null, Arrays.asList(patient("1"), patient("2")), 0);
		session.pushContextState(first);
		// Index 0 + 1 = 1 selects the second context, MRN "2", and the new state reuses the view
		// state of the first.
		ContextState next = service.createContextState(session, first.getIndex() + 1);
		assertSame(first.getContextViewState(), next.getContextViewState());
		assertEquals("2", next.getContext().getItem("Patient.Id.MRN"));

		// a state without context view is accepted at once
		assertSame(EndContextChangesResult.getAccept(), service.pushContextState(session, next));
		assertSame(next, session.getContextState());
		// Popping through the service makes the state beneath, first, current again.
		assertSame(EndContextChangesResult.getAccept(), service.popContextState(session));
		assertSame(first, session.getContextState());
		// Popping first leaves the stack empty, so one more pop gives null.
		session.popContextState();
		assertNull(session.popContextState());
		assertFalse(first.getContextViewState().canNaviageBack());
	}
}
