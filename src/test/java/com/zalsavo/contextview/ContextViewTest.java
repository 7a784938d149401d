/*
 * Tests ContextViewManager and ContextView. It covers creating, renaming, copying and destroying
 * views, and subjects of interest with their parents and children. It also covers entity access
 * policies, entry points and worklist columns with their indexes, and appender configurations,
 * service types and parameters. Before the class runs, Patient with items Id.MRN and Co.Sex, and
 * Encounter under Patient, are stored and committed through SubjectFixture, so every test can use
 * them. Most tests work in the thread's bound transaction, which the @After hook flushes and then
 * rolls back, so no view outlives its test. Several lookups use other capitals than creation, so
 * names match without regard to case.
 */
package com.zalsavo.contextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.orionhealth.ccow.context.ContextUtilities;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.ccow.specification.SubjectFixture;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.contextview.DataAppenderParameterImpl;
import com.zalsavo.persistence.hibernate.TransactionImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ContextViewTest {

	@BeforeClass
	public static void storeSubjects() throws Exception {
		SubjectFixture.store(null, "Patient", "Id.MRN", "Co.Sex");
		SubjectFixture.store("Patient", "Encounter");
	}

	@After
	public void unbind() throws Exception {
		final Transaction tx = ConcertoTransactionManager.getTransaction();
		((TransactionImpl) tx).getSession().flush(); // what the tests made reaches the tables
		// The rollback then undoes everything that was flushed.
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	/**
	 * Matches exact names only, over views with or without system objects depending on
	 * includeSystem.
	 */
	private static boolean listed(String name, boolean includeSystem) {
		for(Iterator iterator = ContextViewManager.getContextViews(includeSystem); iterator.hasNext();) {
			if(((ContextView) iterator.next()).getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void contextViewsAreCreatedRenamedCopiedAndDestroyed() throws Exception {
		final ContextView view = ContextViewManager.createContextView("cvt-view");
		view.setFormat("{0}");
		view.setEnableHistory(true);
		// The rename finds the view under "CVT-VIEW", so the lookup ignores case.
		ContextViewManager.renameContextView("CVT-VIEW", "cvt-renamed");
		final ContextView copy = ContextViewManager.copyContextView("cvt-renamed", "cvt-copy");
		// The copy keeps the format and the history flag of its source.
		assertEquals("{0}", copy.getFormat());
		assertTrue(copy.isEnableHistory());
		copy.setSystemObject(true);
		assertTrue(listed("cvt-copy", true));
		// Once marked as a system object, the copy is listed only when system views are included.
		assertFalse(listed("cvt-copy", false));
		ContextViewManager.destroyContextView("cvt-renamed");
		assertFalse(ContextViewManager.hasContextView("cvt-view"));
		assertFalse(ContextViewManager.hasContextView("cvt-renamed"));
	}

	@Test
	public void subjectsOfInterestBringTheirParentsAndTakeTheirChildren() throws Exception {
		ContextView view = ContextViewManager.createContextView("cvt-subjects");
		view.createSubjectOfInterest("Encounter");
		// Adding Encounter also added its parent Patient.
		assertTrue(view.hasSubjectOfInterest("Patient"));
		view.getSubjectOfInterest("Patient").setRequired(true);
		view.setUniqueIdentifier("Patient.Id.MRN");
		assertTrue(view.isUniqueIdentifierEnabled());
		for(Iterator iterator = ContextViewManager.getPartialContextViews(); iterator.hasNext();) {
			final PartialContextView partial = (PartialContextView) iterator.next();
			if(partial.getName().equals("cvt-subjects")) {
				assertEquals("Patient", ((SubjectOfInterest) partial.getRequiredSubjectsOfInterest().iterator().next()).getName());
			}
		}
		// Destroying Patient also removes its child Encounter and turns off the unique identifier,
		// which was Patient.Id.MRN. The view is fetched again so that the stored state is checked.
		view.destroySubjectOfInterest("Patient");
		assertFalse(view.hasSubjectOfInterest("Encounter"));
		view = ContextViewManager.getContextView("cvt-subjects");
		assertFalse(view.hasSubjectOfInterest("Encounter"));
		assertFalse(view.isUniqueIdentifierEnabled());
	}

	@Test
	public void theFirstPolicyIsDefaultAndErrorAndCannotGoWhileOthersRemain() throws Exception {
		final ContextView view = ContextViewManager.createContextView("cvt-policies");
		// The first policy created becomes the default.
		assertTrue(view.createEntityAccessPolicy("first").isDefault());
		assertFalse(view.createEntityAccessPolicy("second").isError());
		try {
			// "FIRST" finds first without regard to case, but the default cannot go while second
			// remains, and the default is left unchanged.
			view.destroyEntityAccessPolicy("FIRST");
			fail();
		} catch(DeletionNotPossibleException e) {
			assertEquals("first", view.getDefaultEntityAccessPolicy().getName());
		}
		view.destroyEntityAccessPolicy("second");
		assertFalse(view.hasEntityAccessPolicy("second"));
	}

	@Test
	public void entryPointsAndWorklistColumnsKeepTheirOrder() throws Exception {
		final ContextView view = ContextViewManager.createContextView("cvt-lists");
		final Application application = ApplicationManager.createApplication("cvt-app");
		final EntryPoint first = ApplicationFixture.addEntryPoint(application, "cvt-first");
		final EntryPoint second = ApplicationFixture.addEntryPoint(application, "cvt-second");
		view.createContextViewEntryPoint(first);
		// Indexes follow the order of creation: first is 0 and second is 1. Moving second to 0 and
		// then destroying it puts first back at 0.
		assertEquals(1, view.createContextViewEntryPoint(second).getIndex());
		view.setContextViewEntryPointIndex(second, 0);
		assertEquals(0, view.getContextViewEntryPoint(second).getIndex());
		view.destroyContextViewEntryPoint(second);
		assertEquals(0, view.getContextViewEntryPoint(first).getIndex());

		// A new view has a GROUP work list type that is not enabled; once it is destroyed no type
		// is left.
		assertFalse(view.getWorkListType(EWorkListType.GROUP).isEnabled());
		assertFalse(view.hasEnabledWorkListType());
		view.destroyWorkListType(EWorkListType.GROUP);
		assertFalse(view.getWorkListTypes().hasNext());

		final SubjectItemName mrn = SubjectItemNameManager.getOrCreateSubjectItemName(ContextUtilities.matchItemName("Patient.Id.MRN"));
		final SubjectItemName sex = SubjectItemNameManager.getOrCreateSubjectItemName(ContextUtilities.matchItemName("Patient.Co.Sex"));
		view.createWorklistColumn(mrn);
		// mrn is at 0 and sex at 1; destroying index 0 moves sex down to 0.
		assertEquals(1, view.createWorklistColumn(sex).getIndex());
		view.destroyWorklistColumn(0);
		assertFalse(view.hasWorklistColumn(mrn));
		assertEquals(0, view.getWorklistColumn(sex).getIndex());
		view.setWorkListPrintOptions(true, "cvt.xsl", false);
		assertEquals("cvt.xsl", view.getWorkListPrintOptions().getFoStyleSheet());
	}

	@Test
	public void appenderConfigurationsAndServiceTypesAreCreatedAndDestroyed() throws Exception {
		final ContextView view = ContextViewManager.createContextView("cvt-plugins");
		view.createContextAppenderConfiguration("cvt-appender");
		// The appender configuration is found under its name in capitals, so the lookup ignores
		// case.
		assertTrue(view.hasContextAppenderConfiguration("CVT-APPENDER"));
		view.destroyContextAppenderConfiguration("cvt-appender");
		assertFalse(view.getContextAppenderConfigurations().hasNext());
		view.createDataAppenderConfiguration("cvt-data");
		view.destroyDataAppenderConfiguration("cvt-data");
		assertFalse(view.hasDataAppenderConfiguration("cvt-data"));
		view.createServiceType("cvt-sms");
		assertEquals("cvt-sms", view.getServiceType("cvt-sms").getName());
		view.destroyServiceType("cvt-sms");
		assertFalse(view.getServiceTypes().hasNext());
	}

	@Test
	public void appenderParametersMatchWhateverTheCaseAndFollowTheirConfiguration() throws Exception {
		final ContextView view = ContextViewManager.createContextView("cvt-parameters");
		final Transaction tx = ConcertoTransactionManager.getTransaction();
		final DataAppenderParameter lower = new DataAppenderParameter(tx, new DataAppenderParameterImpl());
		final DataAppenderParameter upper = new DataAppenderParameter(tx, new DataAppenderParameterImpl());
		lower.setDataAppenderConfiguration(view.createDataAppenderConfiguration("cvt-first"));
		upper.setDataAppenderConfiguration(view.createDataAppenderConfiguration("cvt-second"));
		lower.setName("url");
		upper.setName("URL");
		// "url" and "URL" under different configurations count as one element of the set, so their
		// equality ignores both the case of the name and the configuration.
		assertEquals(1, new HashSet<DataAppenderParameter>(Arrays.asList(lower, upper)).size());
		lower.setDataAppenderConfiguration(upper.getDataAppenderConfiguration());
		assertEquals("cvt-second", lower.getDataAppenderConfiguration().getName());
	}

	@Test
	public void aCopyIsMadeInTheTransactionGiven() throws Exception {
		// ApplicationFixture.inGivenTransaction supplies a transaction and an executor for another
		// thread. The copy made on that thread with the given transaction sees the view's
		// uncommitted format, and the given transaction then sees the copy.
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			ContextViewManager.createContextView(given, "cvt-given").setFormat("{1}");
			assertEquals("{1}", otherThread.submit(() -> ContextViewManager.copyContextView(given, "cvt-given", "cvt-copied").getFormat()).get(10, TimeUnit.SECONDS));
			assertTrue(ContextViewManager.hasContextView(given, "cvt-copied"));
		});
	}

}
