package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.application.DesktopEntryPointImpl;
import com.zalsavo.persistence.hibernate.application.DocumentCategoryImpl;

import org.junit.After;
import org.junit.Test;

public class DocumentCategoryTest {

	@After
	public void end() {
		ApplicationFixture.endTransaction();
	}

	@Test
	public void copiesRenamesAndDestroysSubcategories() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final DocumentCategoryImpl bean = new DocumentCategoryImpl();
		transaction.save(bean);
		final DocumentCategory category = new DocumentCategory(transaction, bean);
		category.createDocumentSubcategory("Letters").setImageURL("letter.png");
		assertEquals("letter.png", category.copyDocumentSubcategory("Letters", "Notes").getImageURL());
		category.renameDocumentSubcategory("Letters", "Mail");
		category.destroyDocumentSubcategory("Notes");
		assertTrue(category.hasDocumentSubcategory("Mail"));
		assertFalse(category.hasDocumentSubcategory("Letters") || category.hasDocumentSubcategory("Notes"));
	}

	@Test
	public void givesADesktopEntryPointOneIconRedirection() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final DesktopEntryPointImpl bean = new DesktopEntryPointImpl();
		transaction.save(bean);
		final DesktopEntryPoint entryPoint = new DesktopEntryPoint(transaction, bean);
		assertEquals("GET", entryPoint.createIconRedirection().getMethod());
		assertTrue(entryPoint.hasIconRedirection());
		entryPoint.destroyIconRedirection();
		assertFalse(entryPoint.hasIconRedirection());
	}

}
