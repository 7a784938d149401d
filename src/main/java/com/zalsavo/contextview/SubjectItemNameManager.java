/*
 * Looks up the subject item name stored under the string form of a CCOW item name and creates it
 * when none exists, so a later call for the same name finds the stored one. Persistence failures
 * are rethrown as unchecked DatabaseException.
 */
package com.zalsavo.contextview;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.orionhealth.ccow.context.ItemName;

/**
 * Keeps one stored subject item name for each CCOW item name.
 */
public final class SubjectItemNameManager {

	private SubjectItemNameManager() {
	}

	public static SubjectItemName getOrCreateSubjectItemName(ItemName itemName) {
		// Uses the current transaction from ConcertoTransactionManager.
		return getOrCreateSubjectItemName(ConcertoTransactionManager.getTransaction(), itemName);
	}

	public static SubjectItemName getOrCreateSubjectItemName(Transaction transaction, ItemName itemName) {
		try {
			final ConcertoBean concerto = ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(transaction);
			// The lookup key is itemName.toString(), and the same string is passed to create, so
			// the lookup and the stored name stay in step.
			SubjectItemNameBean bean = concerto.getSubjectItemName(itemName.toString());
			if(bean == null) {
				bean = concerto.createSubjectItemName(itemName.toString());
			}
			return new SubjectItemName(transaction, bean);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

}
