/*
 * Tests that a document keeps its pages by index: pages can be made out of order, listed in index
 * order, removed one at a time, and a second page at a taken index is refused. Each test gets a
 * new saved document in the repository transaction, which the After method rolls back and clears.
 */
package com.zalsavo.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DocumentRepositoryTransactionManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;
import com.zalsavo.persistence.hibernate.document.DocumentImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DocumentTest {

	private Document document;

	@Before
	public void begin() throws Exception {
		final Transaction transaction = DocumentRepositoryTransactionManager.getTransaction();
		final DocumentImpl bean = new DocumentImpl();
		transaction.save(bean);
		// The bean is saved before it is wrapped, so its pages are added to a stored document.
		document = new Document(transaction, bean);
	}

	@After
	public void end() {
		TransactionUtils.rollbackAndCloseTransaction(DocumentRepositoryTransactionManager.getTransaction());
		DocumentRepositoryTransactionManager.setTransaction(null);
	}

	@Test
	public void keepsPagesByIndex() throws Exception {
		document.createDocumentPage(1).setFilename("two.png");
		// Index 0 is made after index 1, yet it is the first page listed, so pages are listed by
		// index, not by order of creation.
		document.createDocumentPage(0).setFilename("one.png");
		assertEquals(2, document.getPageCount());
		assertEquals("one.png", ((DocumentPage) document.getDocumentPages().next()).getFilename());
		document.destroyDocumentPage(0);
		assertFalse(document.hasDocumentPage(0));
		// Removing page 0 keeps page 1 at its own index instead of moving it down.
		assertEquals("two.png", document.getDocumentPage(1).getFilename());
	}

	@Test(expected = AlreadyExistsException.class)
	public void refusesASecondPageAtAnIndex() throws Exception {
		document.createDocumentPage(0);
		// The second create at the same index must fail with AlreadyExistsException.
		document.createDocumentPage(0);
	}

}
