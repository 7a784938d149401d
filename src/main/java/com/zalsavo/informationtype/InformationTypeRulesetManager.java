/*
 * Lists the information type rulesets as InformationTypeRuleset wrappers, either in the current
 * transaction or in one the caller passes. The database is fetched once when the class loads, and
 * persistence failures become DatabaseException.
 */
package com.zalsavo.informationtype;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;

import java.util.Iterator;

/**
 * Lists the information type rulesets.
 */
public class InformationTypeRulesetManager {

	private static final ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

	/**
	 * Returns a raw Iterator, so callers must cast each element to InformationTypeRuleset.
	 */
	public static Iterator getInformationTypeRulesets() {
		return getInformationTypeRulesets(ConcertoTransactionManager.getTransaction());
	}

	public static Iterator getInformationTypeRulesets(final Transaction transaction) {
		try {
			return new DelegateIterator(transaction, database.getConcerto(transaction).getInformationTypeRulesets(), InformationTypeRuleset.class);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

}
