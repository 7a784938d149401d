/*
 * Tests how an entry point's access controller combines group rules set on the entry point with
 * those set on its application. After each test, endTransaction rolls back and unbinds what the
 * groups and the application wrote.
 */
package com.zalsavo.application;

import static org.junit.Assert.assertSame;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.group.Group;
import com.zalsavo.persistence.hibernate.group.GroupImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

public class AccessControllerTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	/**
	 * Saves a new group bean in the thread-bound transaction and wraps it in a Group.
	 */
	private static Group group(String name) throws Exception {
		final GroupImpl bean = new GroupImpl(name, 0);
		ConcertoTransactionManager.getTransaction().save(bean);
		return new Group(ConcertoTransactionManager.getTransaction(), bean);
	}

	@Test
	public void denyWinsAndTheApplicationIsConsulted() throws Exception {
		final Application application = ApplicationManager.createApplication("AccessApp");
		final EntryPoint entryPoint = ApplicationFixture.addEntryPoint(application, "Ep");
		final Group allowed = group("AccessAllowed");
		final Group denied = group("AccessDenied");
		// The allow rule is on the application and the deny rule on the entry point, so an ALLOW
		// result shows that the application's rules are consulted.
		application.getAccessController().addAllowedGroup(allowed);
		entryPoint.getAccessController().addDeniedGroup(denied);

		final DefaultAccessController controller = entryPoint.getAccessController();
		assertSame(AbstractAccessController.EAccessLevel.ALLOW, controller.evaluateGroupAccess(Collections.singleton(allowed)));
		// A member of both groups is denied, so deny outweighs allow.
		assertSame(AbstractAccessController.EAccessLevel.DENY,
				controller.evaluateGroupAccess(new HashSet<Group>(Arrays.asList(allowed, denied))));
		// An empty set of groups gives NONE, not DENY.
		assertSame(AbstractAccessController.EAccessLevel.NONE, controller.evaluateGroupAccess(Collections.emptySet()));
	}

}
