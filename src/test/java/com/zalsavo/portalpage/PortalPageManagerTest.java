/*
 * Tests portal pages, the node tree that lays them out and the windowlets placed on them, with
 * ApplicationFixture supplying applications and windowlets and ending its transaction after each
 * test. The first test builds a page, splits its root node, places a windowlet and then tears
 * everything down in order. The second checks duplicate page names. The third flushes and reloads
 * a windowlet to see that its entry points and pages persist.
 */
package com.zalsavo.portalpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.Windowlet;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.application.WindowletImpl;

import org.junit.After;
import org.junit.Test;

public class PortalPageManagerTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void splitsTheLayoutAndHoldsWindowlets() throws Exception {
		final PortalPage page = PortalPageManager.createPortalPage("PageA");
		// A new page's root node starts terminal, holding no children.
		assertTrue(page.getNode().isTerminal());
		final Windowlet windowlet = ApplicationFixture.addWindowlet(ApplicationManager.createApplication("PageApp"), "Clock");
		final PortalPageWindowlet pageWindowlet = page.createPortalPageWindowlet(windowlet);

		final Node root = page.getNode();
		// The root must be made non-terminal with a layout before it gets two children; only the
		// first child is made terminal and holds the windowlet.
		root.setTerminal(false);
		root.setLayout(Node.LAYOUT_VERTICAL);
		final Node first = (Node) root.createFirstNode();
		root.createSecondNode();
		first.setTerminal(true);
		first.setPortalPageWindowlet(pageWindowlet);
		assertTrue(((Node) page.getNode().getFirstNode()).isFirst());
		assertEquals("Clock", ((Node) page.getNode().getFirstNode()).getPortalPageWindowlet().getWindowlet().getName());

		// Destroying the page instances removes the page windowlets and clears the node's
		// reference to them.
		page.destroyAllPortalPageInstances();
		assertFalse(page.hasPortalPageWindowlet(windowlet));
		assertNull(first.getPortalPageWindowlet());
		// Removing the children returns the root to terminal.
		root.destroyAllChildren();
		assertTrue(root.isTerminal());

		PortalPageManager.destroyPortalPage("PageA");
		assertFalse(PortalPageManager.hasPortalPage("PageA"));
	}

	@Test(expected = AlreadyExistsException.class)
	public void refusesADuplicatePage() throws Exception {
		PortalPageManager.createPortalPage("PageDup");
		// The second create with the same name throws the expected AlreadyExistsException.
		PortalPageManager.createPortalPage("PageDup");
	}

	@Test
	public void aWindowletKeepsItsEntryPointsAndKnowsItsPages() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final Application application = ApplicationManager.createApplication("WindowletApp");
		final Windowlet windowlet = ApplicationFixture.addWindowlet(application, "Inbox");
		windowlet.setMaximizedEntryPoint(application.createEntryPoint("Big"));
		windowlet.setMinimizedEntryPoint(application.createEntryPoint("Small"));
		windowlet.setMinimizedEntryPoint(null);
		PortalPageManager.createPortalPage("WindowletPage").createPortalPageWindowlet(windowlet);
		((TransactionImpl) transaction).getSession().flush();
		transaction.clear();

		final Windowlet loaded = new Windowlet(transaction,
				(WindowletImpl) SessionUtil.load(transaction, WindowletImpl.class, windowlet.getDelegate().getUniqueId()));
		assertEquals("Big", loaded.getMaximizedEntryPoint().getName());
		assertNull(loaded.getMinimizedEntryPoint());
		assertEquals("WindowletPage", ((PortalPageWindowlet) loaded.getPortalPageWindowlets().next()).getPortalPage().getName());
	}

}
