/*
 * Tests for document view management: default settings, categories, custom attributes and summary
 * entry points carried through rename and copy; name clashes that ignore case; the lowest allowed
 * timeout; and which document repositories and add-document entry points a client session may
 * reach through its user's groups. Work is done through ApplicationFixture, whose endTransaction
 * runs after each test. One test runs the methods that take a transaction on another thread, in
 * the transaction it was given.
 */
package com.zalsavo.documentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.application.AddDocumentEntryPoint;
import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.DocumentRepository;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.client.ClientSession;
import com.zalsavo.group.Group;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.hibernate.application.AddDocumentEntryPointImpl;
import com.zalsavo.persistence.hibernate.application.DocumentRepositoryImpl;
import com.zalsavo.persistence.hibernate.group.GroupImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.InMemoryClientSessionManager;
import com.zalsavo.service.user.UserSession;
import com.zalsavo.user.User;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class DocumentViewManagerTest {

	@After
	public void end() {
		// Ends the transaction the managers used in the test, so views and applications made in
		// one test do not reach the next.
		ApplicationFixture.endTransaction();
	}

	@Test
	public void createsRenamesCopiesAndDestroysViews() throws Exception {
		final DocumentView view = DocumentViewManager.createDocumentView("ViewA");
		// A new view starts with a timeout of 5000 and with the date filter displayed.
		assertEquals(5000, view.getTimeout());
		assertTrue(view.isDisplayDateFilter());
		final EntryPoint entryPoint = ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("ViewApp"), "Summary");
		view.createSummaryEntryPoint(entryPoint);
		view.createCategory("Letters");
		view.createCategory("Results");
		// The renamed category keeps its place, so Results stays second.
		view.renameCategory("Letters", "Mail");
		view.createCustomAttribute("Ward").setGroupingAllowed(true);

		DocumentViewManager.renameDocumentView("ViewA", "ViewB");
		// The copy is taken from the renamed view, so renaming must carry over everything made
		// under the old name.
		final DocumentView copy = DocumentViewManager.copyDocumentView("ViewB", "ViewC");
		assertEquals("ViewC", copy.getName());
		assertTrue(copy.hasSummaryEntryPoint(entryPoint));
		// Categories count from zero: Letters, later renamed Mail, is at 0 and Results at 1.
		assertEquals(1, copy.getCategory("Results").getIndex());
		assertTrue(copy.getCustomAttribute("Ward").isGroupingAllowed());

		// Destroying the source view leaves the copy whole, so the copy does not share the
		// source's objects.
		DocumentViewManager.destroyDocumentView("ViewB");
		assertFalse(DocumentViewManager.hasDocumentView("ViewB"));
		assertTrue(DocumentViewManager.hasDocumentView("ViewC"));
	}

	@Test
	public void renamesAndCopiesInTheTransactionGiven() throws Exception {
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			// The view is made in the given transaction with a timeout of 6000, then renamed and
			// copied on another thread that waits at most ten seconds; the copy must keep the
			// timeout.
			DocumentViewManager.createDocumentView(given, "GivenView").setTimeout(6000);
			assertEquals(6000, (int) otherThread.submit(() -> {
				DocumentViewManager.renameDocumentView(given, "GivenView", "GivenRenamed");
				return DocumentViewManager.copyDocumentView(given, "GivenRenamed", "GivenCopy").getTimeout();
			}).get(10, TimeUnit.SECONDS));
			assertTrue(DocumentViewManager.hasDocumentView(given, "GivenRenamed") && DocumentViewManager.hasDocumentView(given, "GivenCopy"));
		});
	}

	@Test
	public void refusesATakenNameAndStoresNothing() throws Exception {
		DocumentViewManager.createDocumentView("Chart");
		try {
			// Chart and chart are the same name, so the second create is refused.
			DocumentViewManager.createDocumentView("chart");
			fail();
		} catch(AlreadyExistsException expected) {
		}
		// Counts the views whose name matches chart ignoring case; exactly one means the refused
		// create left nothing behind.
		int views = 0;
		for(Iterator iterator = DocumentViewManager.getDocumentViews(); iterator.hasNext();) {
			if(((DocumentView) iterator.next()).getName().equalsIgnoreCase("chart")) {
				views++;
			}
		}
		assertEquals(1, views);
	}

	@Test(expected = InvalidArgumentException.class)
	public void refusesATimeoutBelowTheMinimum() throws Exception {
		// One below MINIMUM_DOCUMENT_VIEW_TIMEOUT is the smallest value that must be refused.
		DocumentViewManager.createDocumentView("ViewT").setTimeout(DocumentView.MINIMUM_DOCUMENT_VIEW_TIMEOUT - 1);
	}

	@Test
	public void aSessionReachesTheRepositoriesAndAddDocumentEntryPointsItsGroupsMay() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final Application application = ApplicationManager.createApplication("ReachApp");
		final EntryPoint entryPoint = application.createEntryPoint("Add");
		// The repository bean is linked both ways, to its application and in the application's
		// repository set, and the add-document entry point is added to the repository before both
		// are saved.
		final DocumentRepositoryImpl repositoryBean = new DocumentRepositoryImpl();
		repositoryBean.setName("Records");
		repositoryBean.setApplication((ApplicationBean) application.getDelegate());
		((ApplicationBean) application.getDelegate()).getDocumentRepositories().add(repositoryBean);
		final AddDocumentEntryPointImpl addBean = new AddDocumentEntryPointImpl();
		addBean.setEntryPoint((EntryPointBean) entryPoint.getDelegate());
		repositoryBean.getAddDocumentEntryPoints().add(addBean);
		transaction.save(repositoryBean);
		transaction.save(addBean);
		final DocumentView view = DocumentViewManager.createDocumentView("ReachView");
		// Looked up as records after being named Records, so repository names match without regard
		// to case.
		final DocumentRepository repository = application.getDocumentRepository("records");
		view.addDocumentRepository(repository);

		// The user bean is made a member of the group's bean before it is saved.
		final GroupImpl groupBean = new GroupImpl("ReachGroup", 0);
		transaction.save(groupBean);
		final Group group = new Group(transaction, groupBean);
		final UserImpl userBean = new UserImpl("reach-user", false);
		userBean.getGroupMemberships().add(groupBean);
		transaction.save(userBean);
		final ClientSession session = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		// A session with no user reaches no repository.
		assertFalse(view.getAccessibleDocumentRepositories(session).hasNext());
		session.setUserState(userBean.getUniqueId(), "reach-user", new UserSession(session, new User(transaction, userBean)));
		// Allowing the group on the application gives the user both the repository and its single
		// add-document entry point.
		application.getAccessController().addAllowedGroup(group);

		assertEquals(repository, view.getAccessibleDocumentRepositories(session).next());
		final Iterator addEntryPoints = view.getAccessibleAddDocumentEntryPoints(session);
		assertEquals(entryPoint, ((AddDocumentEntryPoint) addEntryPoints.next()).getEntryPoint());
		assertFalse(addEntryPoints.hasNext());
		// Denying the group on the entry point hides the add-document entry point, while the
		// repository, allowed through the application, stays reachable.
		entryPoint.getAccessController().addDeniedGroup(group);
		assertFalse(view.getAccessibleAddDocumentEntryPoints(session).hasNext());
		assertTrue(view.getAccessibleDocumentRepositories(session).hasNext());
	}

}
