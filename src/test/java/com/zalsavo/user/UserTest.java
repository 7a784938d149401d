/*
 * Tests user features that rest on saved beans: attributes encrypted by group or LDAP attribute,
 * group and role membership, inactivity timeouts, password reset answers, role login disclaimers,
 * favourite search criteria and layout node trees. The constructor reads the root bean through the
 * thread's transaction. Helpers add users and groups to its collections and save them, so managers
 * that look them up by name find them within the same test. close() rolls back after each test,
 * and flush() sends pending changes to the database without committing, so the checks can read
 * stored values that are still undone at the end.
 */
package com.zalsavo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.orchestral.common.utility.StringPair;
import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.NotFoundException;
import com.zalsavo.client.ClientSession;
import com.zalsavo.configuration.ConfigurationManager;
import com.zalsavo.disclaimer.LoginDisclaimer;
import com.zalsavo.group.Group;
import com.zalsavo.group.GroupManager;
import com.zalsavo.location.LocationSpecifier.ELocationSpecifierType;
import com.zalsavo.location.Location;
import com.zalsavo.location.LocationManager;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.disclaimer.LoginDisclaimerImpl;
import com.zalsavo.persistence.hibernate.group.GroupAttributeImpl;
import com.zalsavo.persistence.hibernate.group.GroupImpl;
import com.zalsavo.persistence.hibernate.group.LdapAttributeImpl;
import com.zalsavo.persistence.hibernate.role.RoleImpl;
import com.zalsavo.persistence.hibernate.user.FavouriteSearchImpl;
import com.zalsavo.persistence.hibernate.user.NodeInstanceImpl;
import com.zalsavo.persistence.hibernate.user.PasswordResetInfoImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.persistence.user.UserAttributeBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.role.Role;
import com.zalsavo.role.RoleLoginDisclaimer;
import com.zalsavo.role.RoleManager;
import com.zalsavo.security.util.InactivityTimeoutUtil;
import com.zalsavo.service.ConcertoServiceClient;
import com.zalsavo.service.client.ClientSessionManager;
import com.zalsavo.service.client.InMemoryClientSessionManager;
import com.zalsavo.service.user.UserSession;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

public class UserTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();
	/**
	 * The root bean that owns the users, groups and roles collections; read in the constructor
	 * through this test's transaction.
	 */
	private final ConcertoBean root;

	public UserTest() throws Exception {
		root = ((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx);
	}

	@After
	public void close() throws Exception {
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	private UserImpl user(String userID) throws Exception {
		final UserImpl user = new UserImpl(userID, false);
		root.getUsers().add(user);
		tx.save(user);
		return user;
	}

	private GroupImpl group(String name, int timeout) throws Exception {
		final GroupImpl group = new GroupImpl(name, timeout);
		root.getGroups().add(group);
		tx.save(group);
		return group;
	}

	private void flush() throws Exception {
		((TransactionImpl) tx).getSession().flush();
	}

	@Test
	public void attributesAreKeptEncryptedWhereTheGroupOrItsLdapAttributeSaysSo() throws Exception {
		final GroupImpl bean = group("Clinicians", 0);
		// Marked with true, and the test expects the stored "pin" value to differ from the plain
		// one.
		bean.getGroupAttributes().add(new GroupAttributeImpl("pin", true));
		final LdapAttributeImpl mail = new LdapAttributeImpl(); // no line of the project makes one
		// The id is set directly on the private field, as "mail".
		final Field id = LdapAttributeImpl.class.getDeclaredField("attributeID");
		id.setAccessible(true);
		id.set(mail, "mail");
		bean.getLdapAttributes().add(mail);
		user("attribute-user");
		// The user is looked up as "ATTRIBUTE-USER" and the group as "clinicians", against the
		// saved "attribute-user" and "Clinicians", so both lookups ignore case.
		final User user = UserManager.getUser("ATTRIBUTE-USER");
		final Group group = GroupManager.getGroup("clinicians");
		user.setAttribute(group, "pin", "1234");
		// "phone" has no group attribute, and its stored value later stays "555".
		user.setAttribute(group, "phone", "555");
		assertEquals("1234", user.getAttribute(group, "pin"));
		assertEquals("555", user.getAttribute(group, "phone"));
		// An attribute that was never set gives null.
		assertNull(user.getAttribute(group, "fax"));
		// "MAIL" finds the attribute saved as "mail", and encryption is switched on before the
		// value is set.
		group.getLdapAttribute("MAIL").setEncrypted(true);
		user.setAttribute(group, "mail", "a@example.org");
		// Pushes the attribute beans to the database before their stored values are read.
		flush();
		assertEquals("a@example.org", user.getAttribute(group, "mail"));
		// getAttribute gives back the plain value while the bean holds different text.
		assertNotEquals("a@example.org", user.getUserBean().getUserAttribute((GroupBean) group.getDelegate(), "mail").getValue());
		final UserAttributeBean stored = user.getUserBean().getUserAttribute((GroupBean) group.getDelegate(), "pin");
		assertNotEquals("1234", stored.getValue());
		assertEquals("555", user.getUserBean().getUserAttribute((GroupBean) group.getDelegate(), "phone").getValue());
	}

	@Test
	public void membershipsAndRolesAreFoundDirectlyOrThroughGroups() throws Exception {
		final UserImpl bean = user("member");
		final GroupImpl nurses = group("Nurses", 0);
		// The user joins Nurses directly, and ViaGroup is reached only through this group.
		bean.getGroupMemberships().add(nurses);
		final RoleImpl direct = new RoleImpl("Direct");
		final RoleImpl viaGroup = new RoleImpl("ViaGroup");
		final RoleImpl deleted = new RoleImpl("Deleted");
		deleted.setDeleted(true);
		// Direct and Deleted are given to the user directly, and Deleted is flagged as deleted
		// just above.
		bean.getRoles().add(direct);
		bean.getRoles().add(deleted);
		viaGroup.getGroups().add(nurses);
		root.getRoles().add(direct);
		root.getRoles().add(viaGroup);
		root.getRoles().add(deleted);
		final User user = new User(tx, bean);
		// The group is looked up as "nurses" and "Nurses", both matching the saved "Nurses".
		assertTrue(user.hasGroupMembership(GroupManager.getGroup("nurses")));
		assertTrue(user.getGroupMemberships().contains(GroupManager.getGroup("Nurses")));
		assertTrue(user.hasRoleMembershipByName("direct"));
		assertTrue(user.hasRoleMembershipByName("ViaGroup"));
		// A role given directly to the user is not counted once it is flagged deleted.
		assertFalse(user.hasRoleMembershipByName("Deleted"));
	}

	@Test
	public void theLongestGroupTimeoutAndTheShortestLocationTimeoutAreTaken() throws Exception {
		final UserImpl bean = user("timeout-user");
		final User user = new User(tx, bean);
		// A user with no groups gives no group timeout.
		assertNull(InactivityTimeoutUtil.getLongestGroupTimeout(user));
		bean.getGroupMemberships().add(group("Short", 10));
		bean.getGroupMemberships().add(group("Long", 40));
		// Of the group timeouts 10 and 40, the longest, 40, is taken.
		assertEquals(40, InactivityTimeoutUtil.getLongestGroupTimeout(user).getMinutes());
		final Location first = LocationManager.createLocation("First");
		first.setInactivityTimeout(20);
		final Location second = LocationManager.createLocation("Second");
		second.setInactivityTimeout(5);
		bean.getLastLocations().add(first.getDelegate());
		bean.getLastLocations().add(second.getDelegate());
		bean.getLastLocations().add(LocationManager.createLocation("None").getDelegate());
		// Of 20, 5 and a location with no timeout set, the result is 5, so the location without a
		// timeout does not count as shorter.
		assertEquals(5, InactivityTimeoutUtil.getLastLocationTimeout(user).getMinutes());
	}

	@Test
	public void aResetAnswerIsCheckedTrimmedAndWithoutCase() throws Exception {
		final PasswordResetInfoImpl bean = new PasswordResetInfoImpl();
		tx.save(bean);
		final PasswordResetInfo info = new PasswordResetInfo(tx, bean);
		// The surrounding spaces and the capital letter test trimming and case.
		info.setAnswer(" Blue ");
		// The hash is not the plain trimmed, lower-case answer.
		assertNotEquals("blue", info.getHashedAnswer());
		// "BLUE" matches " Blue " once trimmed and compared without case.
		assertTrue(info.validate("BLUE"));
		assertFalse(info.validate("green"));
	}

	@Test
	public void aRoleKeepsItsDisclaimerAndIsNotFoundOnceDeleted() throws Exception {
		final RoleImpl bean = new RoleImpl("Triage");
		root.getRoles().add(bean);
		tx.save(bean);
		final LoginDisclaimerImpl disclaimer = new LoginDisclaimerImpl();
		tx.save(disclaimer);
		// Found as "TRIAGE" against the saved "Triage".
		final Role role = RoleManager.getRoleByName("TRIAGE");
		final RoleLoginDisclaimer link = role.getRoleLoginDisclaimer();
		// A new role's disclaimer link starts with no disclaimer.
		assertFalse(link.hasLoginDisclaimer());
		link.setLoginDisclaimer(new LoginDisclaimer(tx, disclaimer));
		link.setIndex(2);
		flush();
		// After the flush, the link fetched again from the role reports the disclaimer.
		assertTrue(role.getRoleLoginDisclaimer().hasLoginDisclaimer());
		assertEquals(role, link.getRole());
		role.setDeleted(true);
		// A role flagged deleted is treated as absent by name, and getRoleByName then throws
		// NotFoundException.
		assertFalse(RoleManager.hasRoleByName("triage"));
		try {
			RoleManager.getRoleByName("Triage");
			fail();
		} catch(NotFoundException e) {
		}
	}

	@Test
	public void theSessionTimeoutIsTheLocationsUnlessTheUsersIsShorter() throws Exception {
		final UserImpl bean = user("session-timeout-user");
		final ClientSession client = ConcertoServiceClient.locateService(InMemoryClientSessionManager.class).createClientSession();
		// Logs the client in as the saved user with a session that wraps that user.
		client.setUserState(bean.getUniqueId(), "session-timeout-user", new UserSession(client, new User(tx, bean)));
		final ClientSessionManager sessions = ConcertoServiceClient.locateService(ClientSessionManager.class);
		// Makes this client the session of the current thread, which getTimeout reads below.
		sessions.setThreadLocalSession(client);
		try {
			// With no matching location and no user timeout, the configured client inactivity
			// timeout is used.
			assertEquals(ConfigurationManager.getConfiguration().getClientInactivityTimeout(), InactivityTimeoutUtil.getTimeout().getMinutes());
			final Location here = LocationManager.createLocation("Here");
			here.setInactivityTimeout(5);
			// An address specifier equal to the client's own address makes this location match the
			// client.
			here.createLocationSpecifier(ELocationSpecifierType.ADDRESS, client.getAddress().getHostAddress());
			assertEquals(5, InactivityTimeoutUtil.getTimeout().getMinutes());
			// The user's 3 minutes are shorter than the location's 5, so they win.
			bean.setInactivityTimeout(3);
			assertEquals(3, InactivityTimeoutUtil.getTimeout().getMinutes());
		} finally {
			// Clears the thread's session even when an assertion fails, so other tests on this
			// thread do not see it.
			sessions.clearThreadLocalSession();
		}
	}

	@Test
	public void settingTheCriteriaOfAFavouriteSearchReplacesThemAll() throws Exception {
		final FavouriteSearchImpl bean = new FavouriteSearchImpl("Ward list", null);
		tx.save(bean);
		final FavouriteSearch search = new FavouriteSearch(tx, bean);
		search.setCriteria(new HashSet<StringPair>(Arrays.asList(new StringPair("ward", "1"), new StringPair("bed", "2"))));
		// A second call replaces the whole set: ward 1 and bed 2 are gone, and only ward 3 is
		// left.
		search.setCriteria(new HashSet<StringPair>(Arrays.asList(new StringPair("ward", "3"))));
		flush();
		assertTrue(search.hasFavouriteSearchCriterion("ward", "3"));
		assertFalse(search.hasFavouriteSearchCriterion("ward", "1") || search.hasFavouriteSearchCriterion("bed", "2"));
		try {
			search.setCriteria(new HashSet<StringPair>(Arrays.asList(new StringPair("bed", "4"), new StringPair("bed", "4"))));
			fail();
		} catch(AlreadyExistsException e) {
		}
		// An empty sort order is stored as null.
		search.setSortOrder("");
		assertNull(search.getSortOrder());
	}

	@Test
	public void aLayoutNodeSplitsOnceAndLosesItsChildrenWhenMadeTerminal() throws Exception {
		final NodeInstanceImpl bean = new NodeInstanceImpl();
		tx.save(bean);
		final NodeInstance node = new NodeInstance(tx, bean);
		final NodeInstance first = (NodeInstance) node.createFirstNode();
		// The id of a grandchild is kept to check later that destroying the children removes it
		// from the database.
		final Long grandchild = ((NodeInstance) first.createSecondNode()).getDelegate().getUniqueId();
		node.createSecondNode();
		try {
			// The node already has a second child, so another one throws AlreadyExistsException.
			node.createSecondNode();
			fail();
		} catch(AlreadyExistsException e) {
		}
		flush();
		// A fetch wraps the same bean that createFirstNode made.
		assertSame(first.getDelegate(), ((NodeInstance) node.getFirstNode()).getDelegate());
		// Removes both children and all nodes below them, and afterwards the node counts as
		// terminal.
		node.destroyAllChildren();
		flush();
		assertTrue(node.isTerminal() && !node.hasFirstNode() && !node.hasSecondNode());
		assertNull(node.getFirstNode());
		// The grandchild is gone from the database, not just detached.
		assertNull(SessionUtil.get(tx, NodeInstanceImpl.class, grandchild));
		try {
			// A terminal node has no second child to destroy, so this throws NotFoundException.
			node.destroySecondNode();
			fail();
		} catch(NotFoundException e) {
		}
	}

}
