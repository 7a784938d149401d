package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;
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
		transaction.save(bean);
		final SearchResults results = new SearchResults(transaction, bean);
		assertEquals(SearchResults.DEFAULT_SUPPRESSION_LIMIT, results.getSuppressionLimit());
		assertSame(ERowSelectionAction.DO_NOTHING, results.getRowSelectionAction());

		results.createResultColumn("a").setSubjectItemName("item");
		results.createResultColumn("b");
		results.setResultColumnIndex("b", 0);
		assertEquals("item", results.copyResultColumn("a", "c").getSubjectItemName());
		results.renameResultColumn("b", "d");
		results.destroyResultColumn("a");
		final Iterator columns = results.getResultColumns();
		assertEquals("d", ((ResultColumn) columns.next()).getName());
		assertEquals("c", ((ResultColumn) columns.next()).getName());
		assertFalse(columns.hasNext());
		results.createResultButton("ok");
		assertEquals(1, results.copyResultButton("ok", "cancel").getIndex());
	}

}
