/*
 * Runs UnusedInformationTypeVisitor over a context view that allows one information type while a
 * second type is allowed by none. It then checks that only the second is reported, as an
 * INFORMATION warning.
 */
package com.zalsavo.configuration.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.informationtype.InformationTypeManager;
import com.zalsavo.persistence.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The validation service finds its visitors under a hidden package root; this runs one the way the
 * service applies it: each class of its {@link Validator} in turn through the registry, then
 * visitComplete.
 */
public class ValidatorRegistryTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	@Test
	public void informationTypesAllowedByNoContextViewAreReportedAfterTheSecondPass() throws Exception {
		final ContextView view = ContextViewManager.createContextView("vr-view");
		final InformationType used = InformationTypeManager.createInformationType("vr-used");
		used.setName("vr-used");
		view.setInformationTypeAllowed(used, true);
		InformationTypeManager.createInformationType("vr-unused").setName("vr-unused");

		final Visitor visitor = new UnusedInformationTypeVisitor();
		// The Validator annotation lists the classes to visit, in the order the loop follows.
		// After each pass visitComplete receives its index and class.
		final Class<?>[] passes = UnusedInformationTypeVisitor.class.getAnnotation(Validator.class).value();
		final ValidatorRegistry registry = new ValidatorRegistry();
		for(int i = 0; i < passes.length; i++) {
			registry.get(passes[i]).visit(visitor);
			visitor.visitComplete(i, passes[i]);
		}
		final List<String> unused = new ArrayList<String>();
		for(Warning warning : visitor.getValidationWarnings()) {
			assertEquals(Severity.INFORMATION, warning.getSeverity());
			unused.add(warning.getCausingObjectName());
		}
		// Other information types in the database may be reported as well, so the test checks
		// membership rather than the exact list.
		assertTrue(unused.contains("vr-unused"));
		assertFalse(unused.contains("vr-used"));
	}

}
