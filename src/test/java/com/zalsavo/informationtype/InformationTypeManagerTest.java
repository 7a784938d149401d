/*
 * Tests that creating an information type adds a rule for it to the information type rulesets
 * present, and that destroying the type takes that rule out again. The second test does the same
 * in a transaction it is given, calling the managers on another thread. Each test's changes go in
 * the transaction held by the field and are rolled back after it.
 */
package com.zalsavo.informationtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.informationtype.InformationTypeRulesetImpl;
import com.zalsavo.persistence.informationtype.InformationTypeRuleBean;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class InformationTypeManagerTest {

	/**
	 * Taken when JUnit builds the instance for each test, and rolled back, closed and cleared
	 * after it.
	 */
	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	@Test
	public void aNewTypeGetsARuleInEveryRulesetAndLosesThemWhenDestroyed() throws Exception {
		// The ruleset is added to the Concerto rulesets and saved before the type exists, so
		// creating the type must reach a ruleset already stored.
		final InformationTypeRulesetImpl ruleset = new InformationTypeRulesetImpl("Results");
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getInformationTypeRulesets().add(ruleset);
		tx.save(ruleset);
		InformationTypeManager.createInformationType("HIV").setName("HIV status");
		assertEquals("HIV status", InformationTypeManager.getInformationType("HIV").getName());
		assertTrue(InformationTypeManager.getInformationTypes().hasNext());
		// One ruleset and one type give exactly one rule, and that rule refers to the type by its
		// code HIV.
		assertEquals(1, ruleset.getInformationTypeRules().size());
		assertEquals("HIV", ((InformationTypeRuleBean) ruleset.getInformationTypeRules().iterator().next()).getInformationType().getCode());
		// Destroying the type must leave the ruleset with no rules, not just remove the type.
		InformationTypeManager.destroyInformationType("HIV");
		assertFalse(InformationTypeManager.hasInformationType("HIV"));
		assertTrue(ruleset.getInformationTypeRules().isEmpty());
	}

	@Test
	public void aTypeIsMadeAndFoundInTheTransactionGiven() throws Exception {
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			// The ruleset is stored in the given transaction, then the type is made and found on
			// another thread that waits at most ten seconds; the ruleset seen back on this thread
			// must hold the new rule.
			final InformationTypeRulesetImpl ruleset = new InformationTypeRulesetImpl("Given");
			((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(given).getInformationTypeRulesets().add(ruleset);
			given.save(ruleset);
			assertEquals("GIVEN", otherThread.submit(() -> {
				InformationTypeManager.createInformationType(given, "GIVEN");
				return InformationTypeManager.getInformationType(given, "GIVEN").getCode();
			}).get(10, TimeUnit.SECONDS));
			assertEquals(1, ruleset.getInformationTypeRules().size());
		});
	}

}
