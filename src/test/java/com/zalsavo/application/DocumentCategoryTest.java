/*
 * Tests document subcategories, a desktop entry point's icon redirection, and how a disabled
 * desktop application affects its entry points. The beans are built with setters, saved in the
 * thread-bound transaction and wrapped, so each test needs nothing from the managers. After each
 * test, endTransaction rolls back and unbinds that transaction.
 */
package com.zalsavo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.application.DesktopApplicationImpl;
import com.zalsavo.persistence.hibernate.application.DesktopEntryPointImpl;
import com.zalsavo.persistence.hibernate.application.DocumentCategoryImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.user.User;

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
		// The copy carries the original's image URL.
		assertEquals("letter.png", category.copyDocumentSubcategory("Letters", "Notes").getImageURL());
		category.renameDocumentSubcategory("Letters", "Mail");
		category.destroyDocumentSubcategory("Notes");
		assertTrue(category.hasDocumentSubcategory("Mail"));
		// After renaming Letters to Mail and destroying the copy Notes, only Mail is left.
		assertFalse(category.hasDocumentSubcategory("Letters") || category.hasDocumentSubcategory("Notes"));
	}

	@Test
	public void givesADesktopEntryPointOneIconRedirection() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final DesktopEntryPointImpl bean = new DesktopEntryPointImpl();
		transaction.save(bean);
		final DesktopEntryPoint entryPoint = new DesktopEntryPoint(transaction, bean);
		// A new icon redirection uses GET by default.
		assertEquals("GET", entryPoint.createIconRedirection().getMethod());
		// Destroying the icon redirection leaves the entry point without one.
		assertTrue(entryPoint.hasIconRedirection());
		entryPoint.destroyIconRedirection();
		assertFalse(entryPoint.hasIconRedirection());
	}

	@Test
	public void aDisabledDesktopApplicationEnablesNoEntryPointAndReadsBackItsScript() throws Exception {
		final Transaction transaction = ConcertoTransactionManager.getTransaction();
		final DesktopApplicationImpl application = new DesktopApplicationImpl();
		application.setName("DesktopApp");
		// The application is disabled, so its entry point must not be enabled for any user shown
		// here.
		application.setEnabled(Boolean.FALSE);
		// Stored as the enum's code; getType must map it back to the very same JAVASCRIPT
		// constant, hence assertSame.
		application.setScriptType(EScriptType.JAVASCRIPT.getCode());
		transaction.save(application);
		final DesktopEntryPointImpl bean = new DesktopEntryPointImpl();
		bean.setName("Launch");
		// The entry point reaches its application only through this link.
		bean.setDesktopApplication(application);
		transaction.save(bean);
		final UserImpl user = new UserImpl("desktop-user", false);
		transaction.save(user);

		final DesktopEntryPoint entryPoint = new DesktopEntryPoint(transaction, bean);
		// The user is saved first so the User wrapper has a stored bean.
		assertFalse(entryPoint.isEnabled(new User(transaction, user)));
		assertSame(EScriptType.JAVASCRIPT, entryPoint.getDesktopApplication().getScript().getType());
	}

}
