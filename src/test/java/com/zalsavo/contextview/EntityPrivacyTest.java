/*
 * Tests for context views: entity identifiers and identifier types, relationships with active
 * periods, ordered access rules with base policies, information types and their rules, policy
 * selectors, and the privacy selectors that turn a policy into a user's access level. Most tests
 * work in the transaction held by the field, and the After method flushes and then rolls it back,
 * so no test's data lasts into the next one. The Patient subject stored once before the class is
 * what entity, itemName and privateView rely on. Rules and selector classes are put directly on
 * the persistence beans through the reflective helpers.
 */
package com.zalsavo.contextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.orionhealth.ccow.context.ContextUtilities;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.application.ApplicationFixture;
import com.zalsavo.ccow.specification.SubjectFixture;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.informationtype.InformationType;
import com.zalsavo.informationtype.InformationTypeManager;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.hibernate.contextview.EntityAccessRuleImpl;
import com.zalsavo.persistence.hibernate.contextview.InformationAccessRuleImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.InMemoryClientSessionManager;
import com.zalsavo.service.user.UserSession;
import com.zalsavo.user.User;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Entities, their relationships, and the policies and selectors that give users access to them.
 * No line of the project makes access rules or sets a selector's class: the tests do it on the beans.
 */
public class EntityPrivacyTest {

	/**
	 * Read when JUnit builds the instance for each test, so each test takes the current
	 * transaction at the start and close undoes that test's work.
	 */
	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@BeforeClass
	public static void storeSubjects() throws Exception {
		// Runs once for the class and stores the Patient subject with its MRN and NationalIdNumber
		// items, which the Patient.Id.* item names used by the helpers and tests need.
		SubjectFixture.store(null, "Patient", "Id.MRN", "Id.NationalIdNumber");
	}

	@After
	public void close() throws Exception {
		((TransactionImpl) tx).getSession().flush(); // what the tests made reaches the tables
		// Rolling back after the flush means the flushed statements have run against the tables,
		// so errors in them surface, but nothing is kept.
		tx.rollBack();
		tx.close();
		// Clears the manager's current transaction, so the closed one is not handed to the next
		// test's field.
		ConcertoTransactionManager.setTransaction(null);
	}

	/**
	 * The context carries only the MRN item, which privateView makes the view's unique identifier.
	 */
	private static Entity entity(ContextView view, String mrn) throws Exception {
		final Context context = new Context();
		context.setItem("Patient.Id.MRN", mrn);
		return view.createEntity(context);
	}

	/**
	 * Gets the stored subject item name for a dotted name such as Patient.Id.MRN, creating it if
	 * it is not there yet.
	 */
	private static SubjectItemName itemName(String name) {
		return SubjectItemNameManager.getOrCreateSubjectItemName(ContextUtilities.matchItemName(name));
	}

	/**
	 * Calls the constructor that takes the owning policy bean and a String, passing the name
	 * "rule"; setAccessible lets this reach a constructor that is not public.
	 */
	private static <T> T bean(Class<T> type, Class policy, Object policyBean) throws Exception {
		final Constructor<T> constructor = type.getDeclaredConstructor(policy, String.class);
		constructor.setAccessible(true);
		return constructor.newInstance(policyBean, "rule");
	}

	/**
	 * getDeclaredField only searches the bean's own class, so a field declared on a superclass
	 * gives NoSuchFieldException.
	 */
	private static void set(Object bean, String field, Object value) throws Exception {
		final Field declared = bean.getClass().getDeclaredField(field);
		declared.setAccessible(true);
		declared.set(bean, value);
	}

	/**
	 * Builds a rule on the policy's delegate bean with the given index and level code, and adds it
	 * straight to that bean's rule collection.
	 */
	private static void rule(EntityAccessPolicy policy, int index, EEntityAccessLevel level) throws Exception {
		final EntityAccessPolicyBean policyBean = (EntityAccessPolicyBean) policy.getDelegate();
		final EntityAccessRuleImpl rule = bean(EntityAccessRuleImpl.class, EntityAccessPolicyBean.class, policyBean);
		rule.setIndex(index);
		rule.setAccessLevel(level.getCode());
		policyBean.getEntityAccessRules().add(rule);
	}

	/**
	 * The user bean is added to the Concerto users and saved in the test transaction before being
	 * wrapped, so it rolls back with the test.
	 */
	private User user(String userID) throws Exception {
		final UserImpl bean = new UserImpl(userID, false);
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(bean);
		tx.save(bean);
		return new User(tx, bean);
	}

	/**
	 * The Patient subject is required and MRN is the unique identifier; the policies named
	 * name-default and name-information are the ones the selector test expects back as the view's
	 * defaults.
	 */
	private ContextView privateView(String name) throws Exception {
		final ContextView view = ContextViewManager.createContextView(name);
		view.createSubjectOfInterest("Patient").setRequired(true);
		view.setUniqueIdentifier("Patient.Id.MRN");
		view.createEntityAccessPolicy(name + "-default");
		view.createInformationAccessPolicy(name + "-information");
		return view;
	}

	@Test
	public void entitiesKeepTheirIdentifiersAndIdentifierTypesAreLowerCased() throws Exception {
		final ContextView view = ContextViewManager.createContextView("ept-entities");
		// The type is created in mixed case but then found and destroyed with all lower-case
		// arguments, so both calls must match it.
		view.createEntityIdentifierType("Patient", "Patient", "Id", "MRN", "EPT", null);
		assertTrue(view.hasEntityIdentifierType("patient", "patient", "id", "mrn", "ept", null));
		view.destroyEntityIdentifierType("patient", "patient", "id", "mrn", "ept", null);
		assertFalse(view.getEntityIdentifierTypes().hasNext());

		// The entity is found again by its id, and its second identifier shows up in the context
		// it rebuilds.
		final Entity entity = entity(view, "ept-1");
		entity.createEntityIdentifier(itemName("Patient.Id.NationalIdNumber"), "NI-7");
		assertEquals(1, view.getEntityCount());
		final Entity found = view.getEntity(entity.getEntityId());
		assertEquals("ept-1", found.getEntityIdentifier(itemName("Patient.Id.MRN")).getValue());
		assertEquals("NI-7", found.toContext().getItem("Patient.Id.NationalIdNumber"));
		final InformationAccessPolicy custom = view.createInformationAccessPolicy("ept-custom");
		custom.setBasePolicy(view.createInformationAccessPolicy("ept-base"));
		// Destroying the entity is expected to destroy this applied custom policy too, while the
		// base policy is not checked.
		entity.applyInformationAccessPolicy(custom);
		view.destroyEntity(entity.getEntityId());
		assertEquals(0, view.getEntityCount());
		assertFalse(view.hasInformationAccessPolicy("ept-custom"));
	}

	@Test
	public void anEntityIsUpdatedInItsOwnTransaction() throws Exception {
		// The entity and its view are made in the given transaction; update then runs on another
		// thread, waiting at most ten seconds. An update carrying the same MRN must not add a
		// second identifier.
		ApplicationFixture.inGivenTransaction((given, otherThread) -> {
			final Entity entity = entity(ContextViewManager.createContextView(given, "ept-given"), "ept-6");
			final Context context = new Context();
			context.setItem("Patient.Id.MRN", "ept-6");
			otherThread.submit(() -> { entity.update(context, null); return null; }).get(10, TimeUnit.SECONDS);
			assertEquals(1, entity.countEntityIdentifiers());
		});
	}

	@Test
	public void relationshipsAreActiveWithinTheirPeriod() throws Exception {
		final ContextView view = ContextViewManager.createContextView("ept-relationships");
		final Entity entity = entity(view, "ept-2");
		final RelationshipType type = view.createRelationshipType("ept-gp");
		final User user = user("ept-doctor");
		final ClientSession client = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		final Relationship relationship = entity.createRelationship(client, user, type, "ward");
		// A relationship made without an explicit period counts as current straight away.
		assertTrue(entity.hasCurrentRelationship(user, type));
		// One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
		final long day = 24L * 60 * 60 * 1000;
		final long now = System.currentTimeMillis();
		// A period from three days ago to two days ago ended before now, so the relationship is no
		// longer current although it still exists.
		relationship.setActivePeriod(new Date(now - 3 * day), new Date(now - 2 * day));
		assertFalse(entity.hasCurrentRelationship(user, type));
		try {
			relationship.setActivePeriod(new Date(now), new Date(now - day));
			fail();
		} catch(InvalidArgumentException e) {
			// the start is after the end
		}
		// Destroying the relationship removes it entirely, not just from the current ones.
		entity.destroyRelationship(client, user, type);
		assertFalse(entity.hasRelationship(user, type));
		view.destroyRelationshipType("ept-gp");
		assertFalse(view.hasRelationshipType("ept-gp"));
	}

	@Test
	public void theFirstRuleThatHoldsGivesTheLevelAndBaseRulesComeLast() throws Exception {
		final ContextView view = ContextViewManager.createContextView("ept-rules");
		final EntityAccessPolicy base = view.createEntityAccessPolicy("ept-base");
		final EntityAccessPolicy custom = view.createEntityAccessPolicy("ept-custom");
		custom.setBasePolicy(base);
		// With no rules in either policy, the level is NO_ACCESS.
		assertSame(EEntityAccessLevel.NO_ACCESS, custom.evaluateAccessLevel(null));
		rule(base, 0, EEntityAccessLevel.LIST_ONLY);
		// The custom policy has no rules of its own, so the base policy's rule decides.
		assertSame(EEntityAccessLevel.LIST_ONLY, custom.evaluateAccessLevel(null));
		// The index 1 rule is added before the index 0 rule, so the result shows that rules are
		// taken by index, not by insertion order, and that the custom policy's rules come before
		// the base ones.
		rule(custom, 1, EEntityAccessLevel.FULL_ACCESS);
		rule(custom, 0, EEntityAccessLevel.PRIVACY_SEALED);
		assertSame(EEntityAccessLevel.PRIVACY_SEALED, custom.evaluateAccessLevel(null));
	}

	@Test
	public void informationRulesGoWhenTheirTypeIsNoLongerAllowed() throws Exception {
		final ContextView view = ContextViewManager.createContextView("ept-information");
		final InformationType type = InformationTypeManager.createInformationType("ept-hiv");
		view.setInformationTypeAllowed(type, true);
		assertTrue(view.isAllowedInformationType(type));
		final InformationAccessPolicy policy = view.createInformationAccessPolicy("ept-information");
		// The rule is made on the policy's delegate bean the same way rule does for entity rules.
		final InformationAccessRuleImpl rule = bean(InformationAccessRuleImpl.class, InformationAccessPolicyBean.class, policy.getDelegate());
		rule.setAccessLevel(StandardInformationAccessLevel.LOCKED.getCode());
		((InformationAccessPolicyBean) policy.getDelegate()).getInformationAccessRules().add(rule);
		assertSame(StandardInformationAccessLevel.LOCKED, policy.getInformationAccessRules().iterator().next().getAccessLevel()); // no type yet
		// The InformationTypeBean cast assumes the information type's delegate is that bean.
		rule.setInformationType((com.zalsavo.persistence.informationtype.InformationTypeBean) type.getDelegate());
		assertSame(StandardInformationAccessLevel.LOCKED, policy.getInformationAccessRules().iterator().next().getAccessLevel());
		// The view reports the code of each information type that some access rule refers to.
		assertEquals(Collections.singleton("ept-hiv"), view.getInformationTypesWithAccessRules());
		// Disallowing the type is expected to empty the allowed types and drop every rule that
		// refers to it from the policy.
		view.setInformationTypeAllowed(type, false);
		assertFalse(view.getAllowedInformationTypes().hasNext());
		assertTrue(policy.getInformationAccessRules().isEmpty());
	}

	@Test
	public void selectorsChooseThePolicyElseTheDefaultAndOnFailureTheError() throws Exception {
		final ContextView view = privateView("ept-selectors");
		view.createEntityAccessPolicy("ept-error");
		view.setErrorEntityAccessPolicy("ept-error");
		final EntityAccessPolicy own = view.createEntityAccessPolicy("ept-own");
		final Entity entity = entity(view, "ept-3");
		entity.setEntityAccessPolicy(own);
		// With no selector configured, the view's default policy is returned even though the
		// entity has its own.
		assertEquals("ept-selectors-default", view.getEntityAccessPolicy(entity).getName());
		// The entity's policy is cached per entity, so without this call the next lookup could
		// return the earlier result and ignore the new selector.
		view.removeCachedEntityAccessPolicy(entity);
		set(view.createEntityPolicySelectorConfiguration("ept-own-selector").getDelegate(), "className", EntityPolicySelector.class.getName());
		// Once a selector with the EntityPolicySelector class is configured, the entity's own
		// policy is chosen.
		assertEquals("ept-own", view.getEntityAccessPolicy(entity).getName());
		view.removeCachedEntityAccessPolicy(entity);
		final ContextView other = privateView("ept-other");
		other.createEntityAccessPolicy("ept-other-error");
		other.setErrorEntityAccessPolicy("ept-other-error");
		final Entity another = entity(other, "ept-5");
		another.setEntityAccessPolicy(other.createEntityAccessPolicy("ept-other-own"));
		other.createEntityPolicySelectorConfiguration("ept-own-selector"); // a selector of the same name, with no class
		// A selector that has no class counts as a failure, so the other view returns its error
		// policy; the first view's selector of the same name does not help.
		assertEquals("ept-other-error", other.getEntityAccessPolicy(another).getName());
		view.createEntityPolicySelectorConfiguration("ept-unknown-selector");
		// The selector with no class is put first in the order, so the lookup fails before it
		// reaches the working selector and the error policy results.
		view.setEntityPolicySelectorConfigurationIndexes(new String[] {"ept-unknown-selector", "ept-own-selector"});
		assertEquals("ept-error", view.getEntityAccessPolicy(entity).getName());

		set(view.createInformationPolicySelectorConfiguration("ept-information-selector").getDelegate(), "className",
				InformationPolicySelector.class.getName());
		// No information policy was applied to the entity, and the expected result is the view's
		// default information policy.
		assertEquals("ept-selectors-information", view.getInformationAccessPolicy(entity).getName());
	}

	@Test
	public void aUserSeesAnEntityAtTheLevelOfItsPolicyWhilePrivacyIsOn() throws Exception {
		final ContextView view = privateView("ept-privacy");
		rule(view.getDefaultEntityAccessPolicy(), 0, EEntityAccessLevel.LIST_ONLY);
		final Entity entity = entity(view, "ept-4");
		final ClientSession client = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		final User user = user("ept-viewer");
		// Puts the user on the client session, which the privacy selectors read.
		client.setUserState(user.getDelegate().getUniqueId(), "ept-viewer", new UserSession(client, user));
		// While privacy policies are off, the level is FULL_ACCESS whatever the default policy's
		// rules say.
		assertSame(EEntityAccessLevel.FULL_ACCESS, new EntityPrivacySelector(client, view).getAccessLevel(entity));
		view.setEnablePrivacyPolicies(true);
		// With privacy on, the default policy's single LIST_ONLY rule gives the level.
		assertSame(EEntityAccessLevel.LIST_ONLY, new EntityPrivacySelector(client, view).getAccessLevel(entity));

		final InformationPrivacySelector information = new InformationPrivacySelector(client);
		// For listing, any set of information codes is accepted and nothing is reported as
		// filtered.
		assertTrue(information.acceptsInformationForListing(Collections.singleton("ept-any")));
		assertFalse(information.informationFiltered());
		try {
			// For display, an empty set of markings is refused with PrivacyException.
			information.acceptsInformationForDisplay(Collections.emptySet());
			fail();
		} catch(PrivacyException e) {
			// markings are needed
		}
	}

}
