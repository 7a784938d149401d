/*
 * Checks that locateService returns CcowServiceImpl for CcowService and the same
 * ClientSessionManager on each call. A new in-memory session has a contextor, no external context
 * manager and no user. Binding it to the thread lets ClientSessionHelper find it and translate
 * through it; after clearing, getThreadLocalSession throws IllegalStateException.
 */
package com.zalsavo.service.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.client.ClientSession;
import com.zalsavo.client.ClientSessionHelper;
import com.zalsavo.service.CcowService;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.spi.CcowServiceImpl;

import org.junit.Test;

public class ClientSessionManagerTest {

	@Test
	public void sessionsAreBoundToTheThreadThroughTheLocatedService() {
		assertTrue(ConcertoServiceClient.locateService(CcowService.class) instanceof CcowServiceImpl);
		ClientSessionManager manager = ConcertoServiceClient.locateService(ClientSessionManager.class);
		assertSame(manager, ConcertoServiceClient.locateService(ClientSessionManager.class));
		ClientSession session = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		assertTrue(session.hasContextor() && !session.isUsingExternalContextManager() && !session.hasLoggedInUser());
		session.setSessionProperty("colour", "blue");
		assertEquals("blue", session.getSessionProperty("colour"));

		manager.setThreadLocalSession(session);
		assertSame(session, ClientSessionHelper.getClientSession());
		// {0} is replaced by the argument 3.
		assertEquals("3 items", ClientSessionHelper.translate("{0} items", 3));
		manager.clearThreadLocalSession();
		try {
			manager.getThreadLocalSession();
			fail();
		} catch (IllegalStateException e) {
		}
		// The session keeps an address after it is unbound from the thread.
		assertFalse(session.getAddress() == null);
	}
}
