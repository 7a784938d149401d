package com.zalsavo.ccow.specification;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;
import com.orchestral.hl7.HL7DataType;

import nz.co.orchestral.ccow.contextsubject.ESubjectSecurity;
import nz.co.orchestral.ccow.specification.EContextSubjectType;
import nz.co.orchestral.ccow.specification.ERole;

/**
 * Stores and commits the CCOW subjects and items that tests use, keeping what an earlier test stored.
 */
public final class SubjectFixture {

	private SubjectFixture() {
	}

	/**
	 * Stores the subject under its parent (or none) with its items, each named Role.Item, of data type ST.
	 */
	public static void store(String parent, String name, String... items) throws Exception {
		final Transaction tx = ConcertoTransactionManager.getUnboundTransaction();
		try {
			final ContextSubject subject = subject(tx, parent, name);
			for(String item : items) {
				final String[] parts = item.split("\\.");
				if(!subject.hasSubjectItem(parts[1])) {
					subject.addItemName(ERole.valueOf(parts[0].toUpperCase()), parts[1], false, new HL7DataType("ST"), false, false);
				}
			}
			tx.commit();
		} finally {
			TransactionUtils.closeTransaction(tx);
		}
	}

	private static ContextSubject subject(Transaction tx, String parent, String name) throws Exception {
		for(ContextSubject subject : ContextSubjectManager.getContextSubjects(tx)) {
			if(subject.getName().equals(name)) {
				return subject;
			}
		}
		return ContextSubjectManager.createContextSubject(tx, name, ESubjectSecurity.NONE, parent == null ? null : subject(tx, null, parent),
				EContextSubjectType.STANDARD);
	}

}
