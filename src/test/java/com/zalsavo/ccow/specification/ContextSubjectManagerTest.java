package com.zalsavo.ccow.specification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DeletionNotPossibleException;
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
		ContextSubject bed = ContextSubjectManager.createContextSubject("Bed", ESubjectSecurity.SECURE, ward, EContextSubjectType.CUSTOM);
		SubjectItem item = bed.addItemName(ERole.ID, "Number", true, new HL7DataType("ST"), false, true);
		item.addItemNameSuffix("Local");
		tx.commit();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);

		bed = ContextSubjectManager.getContextSubject("bed");
		assertEquals("Ward", bed.getParent().getName());
		assertEquals(ESubjectSecurity.SECURE, bed.getSecurityLevel());
		item = bed.getSubjectItem("NUMBER");
		assertEquals(ERole.ID, item.getRole());
		assertEquals("ST", item.getDataType().getDataTypeName());
		assertTrue(item.isMultiValued() && item.isSuffixAllowed() && !item.isCaseSensitive());
		item.renameNameSuffix("Local", "Site");
		assertEquals("Site", item.getNameSuffixes().iterator().next().getSuffix());
		assertFalse(ContextSubjectManager.checkNotDescendant(bed, ContextSubjectManager.getContextSubject("Ward")));
		assertEquals(1, ContextSubjectManager.getContextSubject("Ward").getChildren().size());
	}

	@Test
	public void namesAreUniqueValidAndParentsCannotBeDestroyed() throws Exception {
		ContextSubject room = ContextSubjectManager.createContextSubject("Room", ESubjectSecurity.NONE, null, EContextSubjectType.CUSTOM);
		ContextSubjectManager.createContextSubject("Cot", ESubjectSecurity.NONE, room, EContextSubjectType.CUSTOM);
		try {
			ContextSubjectManager.createContextSubject("ROOM", ESubjectSecurity.NONE, null, EContextSubjectType.CUSTOM);
			fail();
		} catch (AlreadyExistsException e) {
		}
		try {
			ContextSubjectManager.renameContextSubject("Cot", "bad name");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			ContextSubjectManager.destroyContextSubject("Room");
			fail();
		} catch (DeletionNotPossibleException e) {
		}
		ContextSubjectManager.renameContextSubject("Cot", "Crib");
		ContextSubjectManager.destroyContextSubject("Crib");
		ContextSubjectManager.destroyContextSubject("Room");
		assertFalse(ContextSubjectManager.hasContextSubject("Room") || ContextSubjectManager.hasContextSubject("Crib"));
	}
}
