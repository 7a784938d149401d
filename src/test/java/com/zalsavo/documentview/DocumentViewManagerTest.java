package com.zalsavo.documentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.InvalidArgumentException;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.EntryPoint;

import org.junit.After;
import org.junit.Test;

public class DocumentViewManagerTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void createsRenamesCopiesAndDestroysViews() throws Exception {
		final DocumentView view = DocumentViewManager.createDocumentView("ViewA");
		assertEquals(5000, view.getTimeout());
		assertTrue(view.isDisplayDateFilter());
		final EntryPoint entryPoint = ApplicationFixture.addEntryPoint(ApplicationManager.createApplication("ViewApp"), "Summary");
		view.createSummaryEntryPoint(entryPoint);
		view.createCategory("Letters");
		view.createCategory("Results");
		view.renameCategory("Letters", "Mail");
		view.createCustomAttribute("Ward").setGroupingAllowed(true);

		DocumentViewManager.renameDocumentView("ViewA", "ViewB");
		final DocumentView copy = DocumentViewManager.copyDocumentView("ViewB", "ViewC");
		assertEquals("ViewC", copy.getName());
		assertTrue(copy.hasSummaryEntryPoint(entryPoint));
		assertEquals(1, copy.getCategory("Results").getIndex());
		assertTrue(copy.getCustomAttribute("Ward").isGroupingAllowed());

		DocumentViewManager.destroyDocumentView("ViewB");
		assertFalse(DocumentViewManager.hasDocumentView("ViewB"));
		assertTrue(DocumentViewManager.hasDocumentView("ViewC"));
	}

	@Test(expected = InvalidArgumentException.class)
	public void refusesATimeoutBelowTheMinimum() throws Exception {
		DocumentViewManager.createDocumentView("ViewT").setTimeout(DocumentView.MINIMUM_DOCUMENT_VIEW_TIMEOUT - 1);
	}

}
