/*
 * Checks how a SearchResults wrapper around a saved SearchResultsImpl bean keeps its result
 * columns, buttons and shortcuts, and which paging, suppression and PDF settings it starts with
 * and stores. Each test takes the thread's bound transaction, saves a new bean in it and wraps the
 * bean. The second test flushes and clears the session and then loads the bean again by its unique
 * id, so its assertions check what was written rather than the objects still held in memory. After
 * each test, ApplicationFixture.endTransaction is given the bound transaction.
 */
package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.contextview.ContextViewEntryPoint;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.application.SearchResultsImpl;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

public class SearchResultsTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void keepsColumnsInOrderWithTheirDefaults() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final SearchResultsImpl bean = new SearchResultsImpl();
		// The bean is saved in the transaction before it is wrapped, which gives it the unique id
		// that the second test reloads it by.
		transaction.save(bean);
		final SearchResults results = new SearchResults(transaction, bean);
		assertEquals(SearchResults.DEFAULT_SUPPRESSION_LIMIT, results.getSuppressionLimit());
		assertSame(ERowSelectionAction.DO_NOTHING, results.getRowSelectionAction());

		results.createResultColumn("a").setSubjectItemName("item");
		results.createResultColumn("b");
		// Moving b to index 0 makes the order b, a; the copy c then follows, and after the rename
		// and the destroy the order is d, c, as the iterator checks below.
		results.setResultColumnIndex("b", 0);
		// A copy keeps the source column's subject item name.
		assertEquals("item", results.copyResultColumn("a", "c").getSubjectItemName());
		results.renameResultColumn("b", "d");
		results.destroyResultColumn("a");
		final Iterator columns = results.getResultColumns();
		assertEquals("d", ((ResultColumn) columns.next()).getName());
		assertEquals("c", ((ResultColumn) columns.next()).getName());
		assertFalse(columns.hasNext());
		results.createResultButton("ok");
		// The copied button takes the next index after ok, which is at 0.
		assertEquals(1, results.copyResultButton("ok", "cancel").getIndex());
	}

	@Test
	public void keepsShortcutsPagingSuppressionAndPdfSettingsInTheDatabase() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final SearchResultsImpl bean = new SearchResultsImpl();
		transaction.save(bean);
		final SearchResults results = new SearchResults(transaction, bean);
		final EntryPoint entryPoint = ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("ShortcutApp"), "Ep");
		final ContextViewEntryPoint target = ContextViewManager.createContextView("ShortcutView").createContextViewEntryPoint(entryPoint);
		assertEquals(target, results.createShortcut(target).getContextViewEntryPoint());
		// Creating a second shortcut to the same context view entry point throws
		// AlreadyExistsException.
		try {
			results.createShortcut(target);
			fail();
		} catch(AlreadyExistsException e) {
		}
		assertEquals(SearchResults.DEFAULT_RESULTS_PER_PAGE, results.getResultsPerPage());
		results.setResultsPerPage(25);
		results.setEnableSuppression(true);
		results.setSuppressionLimit(5);
		results.getPDFSearchResults().setResultsPerPage(40);
		((TransactionImpl) transaction).getSession().flush();
		transaction.clear();

		final SearchResults loaded = new SearchResults(transaction,
				(SearchResultsImpl) SessionUtil.load(transaction, SearchResultsImpl.class, bean.getUniqueId()));
		assertEquals(25, loaded.getResultsPerPage());
		assertTrue(loaded.isSuppressionEnabled());
		assertEquals(5, loaded.getSuppressionLimit());
		assertEquals(40, loaded.getPDFSearchResults().getResultsPerPage());
		final Shortcut shortcut = (Shortcut) loaded.getShortcuts().next();
		// The reloaded shortcut is a different object from target, so the test matches it by entry
		// point name.
		assertEquals(entryPoint.getName(), shortcut.getContextViewEntryPoint().getEntryPoint().getName());
		loaded.destroyShortcut(shortcut.getContextViewEntryPoint());
		assertFalse(loaded.getShortcuts().hasNext());
	}

}
