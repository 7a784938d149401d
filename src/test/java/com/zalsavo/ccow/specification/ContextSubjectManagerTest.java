/*
 * Tests ContextSubjectManager on CCOW context subjects: parent links, security level, items with
 * their suffixes, the rules on names and on deletion, and whether a Context accepts an item name
 * once its subject is committed. The tests that commit unbind or keep the bound transaction, and
 * the @After hook rolls back, closes and unbinds only the transaction a test left bound. Lookups
 * by name such as "bed", "NUMBER" and "visit" find subjects and items created with other capitals,
 * so each test relies on names matching without regard to case.
 */
package com.zalsavo.ccow.specification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextor.ContextChange;
import com.zalsavo.contextor.Contextor;
import com.zalsavo.contextor.UnknownItemNameException;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.persistence.Transaction;
import com.orchestral.hl7.HL7DataType;

import nz.co.orchestral.ccow.contextsubject.ESubjectSecurity;
import nz.co.orchestral.ccow.specification.EContextSubjectType;
import nz.co.orchestral.ccow.specification.ERole;

import org.junit.After;
import org.junit.Test;

public class ContextSubjectManagerTest {

	@After
	public void unbind() throws Exception {
		// Only a transaction still bound is rolled back, closed and unbound, so its unsaved
		// subjects do not reach the next test.
		if (ConcertoTransactionManager.hasTransaction()) {
			ConcertoTransactionManager.getTransaction().rollBack();
			ConcertoTransactionManager.getTransaction().close();
			ConcertoTransactionManager.setTransaction(null);
		}
	}

	@Test
	public void subjectsItemsAndSuffixesAreStored() throws Exception {
		Transaction tx = ConcertoTransactionManager.getTransaction();
		ContextSubject ward = ContextSubjectManager.createContextSubject("Ward", ESubjectSecurity.NONE, null, EContextSubjectType.CUSTOM);
		// Bed is created under Ward, and that link is read back below through getParent.
		ContextSubject bed = ContextSubjectManager.createContextSubject("Bed", ESubjectSecurity.SECURE, ward, EContextSubjectType.CUSTOM);
		SubjectItem item = bed.addItemName(ERole.ID, "Number", true, new HL7DataType("ST"), false, true);
		item.addItemNameSuffix("Local");
		// Committing, closing and unbinding makes the reads below go through a fresh transaction,
		// so they see only what was committed.
		tx.commit();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);

		bed = ContextSubjectManager.getContextSubject("bed");
		assertEquals("Ward", bed.getParent().getName());
		assertEquals(ESubjectSecurity.SECURE, bed.getSecurityLevel());
		item = bed.getSubjectItem("NUMBER");
		assertEquals(ERole.ID, item.getRole());
		assertEquals("ST", item.getDataType().getDataTypeName());
		// The three flags are read back from the booleans given to addItemName when the item was
		// created.
		assertTrue(item.isMultiValued() && item.isSuffixAllowed() && !item.isCaseSensitive());
		item.renameNameSuffix("Local", "Site");
		assertEquals("Site", item.getNameSuffixes().iterator().next().getSuffix());
		// Called with Bed and its own parent Ward, this returns false.
		assertFalse(ContextSubjectManager.checkNotDescendant(bed, ContextSubjectManager.getContextSubject("Ward")));
		assertEquals(1, ContextSubjectManager.getContextSubject("Ward").getChildren().size());
	}

	@Test
	public void namesAreUniqueValidAndParentsCannotBeDestroyed() throws Exception {
		ContextSubject room = ContextSubjectManager.createContextSubject("Room", ESubjectSecurity.NONE, null, EContextSubjectType.CUSTOM);
		ContextSubjectManager.createContextSubject("Cot", ESubjectSecurity.NONE, room, EContextSubjectType.CUSTOM);
		try {
			// "ROOM" clashes with the existing "Room", so names are unique without regard to case.
			ContextSubjectManager.createContextSubject("ROOM", ESubjectSecurity.NONE, null, EContextSubjectType.CUSTOM);
			fail();
		} catch (AlreadyExistsException e) {
		}
		try {
			// A name that contains a space is refused with IllegalArgumentException.
			ContextSubjectManager.renameContextSubject("Cot", "bad name");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			// Room still has the child Cot, so it cannot be destroyed.
			ContextSubjectManager.destroyContextSubject("Room");
			fail();
		} catch (DeletionNotPossibleException e) {
		}
		// The child is renamed and then destroyed before its parent, because a parent can be
		// destroyed only once it has no children.
		ContextSubjectManager.renameContextSubject("Cot", "Crib");
		ContextSubjectManager.destroyContextSubject("Crib");
		ContextSubjectManager.destroyContextSubject("Room");
		assertFalse(ContextSubjectManager.hasContextSubject("Room") || ContextSubjectManager.hasContextSubject("Crib"));
	}

	@Test
	public void committedSubjectsAndItemsAreKnownToContextViewsAndTheContextManager() throws Exception {
		Transaction tx = ConcertoTransactionManager.getTransaction();
		ContextSubject clinic = ContextSubjectManager.createContextSubject("Clinic", ESubjectSecurity.NONE, null, EContextSubjectType.CUSTOM);
		clinic.addItemName(ERole.ID, "Code", false, new HL7DataType("ST"), false, false);
		tx.commit();
		Context context = new Context();
		// Once Clinic and its Code item are committed, the context accepts Clinic.Id.Code.
		context.setItem("Clinic.Id.Code", "c1");
		Contextor contextor = new Contextor(false);
		contextor.setContext(context, ContextChange.NULL_CONTEXT_CHANGE);
		try {
			// Visit does not exist yet, so its item name is refused.
			context.setItem("Visit.Id.Number.Local", "7");
			fail();
		} catch (UnknownItemNameException e) {
		}

		ContextSubject visit = ContextSubjectManager.createContextSubject("Visit", ESubjectSecurity.NONE, clinic, EContextSubjectType.CUSTOM);
		visit.addItemName(ERole.ID, "Number", true, new HL7DataType("ST"), false, false).addItemNameSuffix("Local");
		tx.commit();
		// Naming only "visit" as a subject of interest also brings in its parent Clinic, as the
		// next line checks.
		ContextViewManager.createContextView("csm-view").createSubjectOfInterest("visit");
		assertTrue(ContextViewManager.getContextView("csm-view").hasSubjectOfInterest("Clinic"));
		context.setItem("Visit.Id.Number.Local", "7");
		contextor.setContext(context, ContextChange.NULL_CONTEXT_CHANGE);
		contextor.commitContextChanges();
		assertEquals("7", contextor.getContext().getItem("visit.id.number.local"));
		try {
			// Only the suffix Local was added, so an item that ends in Other is still unknown.
			context.setItem("Visit.Id.Number.Other", "8");
			fail();
		} catch (UnknownItemNameException e) {
		}
	}
}
