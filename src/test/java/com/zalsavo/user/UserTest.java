package com.zalsavo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.group.Group;
import com.zalsavo.group.GroupManager;
import com.zalsavo.location.Location;
import com.zalsavo.location.LocationManager;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.group.GroupAttributeImpl;
import com.zalsavo.persistence.hibernate.group.GroupImpl;
import com.zalsavo.persistence.hibernate.role.RoleImpl;
import com.zalsavo.persistence.hibernate.user.PasswordResetInfoImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.persistence.user.UserAttributeBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.security.util.InactivityTimeoutUtil;

import org.junit.After;
import org.junit.Test;

public class UserTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();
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

	@Test
	public void attributesAreKeptEncryptedWhereTheGroupSaysSo() throws Exception {
		final GroupImpl bean = group("Clinicians", 0);
		bean.getGroupAttributes().add(new GroupAttributeImpl("pin", true));
		user("attribute-user");
		final User user = UserManager.getUser("ATTRIBUTE-USER");
		final Group group = GroupManager.getGroup("clinicians");
		user.setAttribute(group, "pin", "1234");
		user.setAttribute(group, "phone", "555");
		assertEquals("1234", user.getAttribute(group, "pin"));
		assertEquals("555", user.getAttribute(group, "phone"));
		assertNull(user.getAttribute(group, "fax"));
		final UserAttributeBean stored = user.getUserBean().getUserAttribute((GroupBean) group.getDelegate(), "pin");
		assertNotEquals("1234", stored.getValue());
		assertEquals("555", user.getUserBean().getUserAttribute((GroupBean) group.getDelegate(), "phone").getValue());
	}

	@Test
	public void membershipsAndRolesAreFoundDirectlyOrThroughGroups() throws Exception {
		final UserImpl bean = user("member");
		final GroupImpl nurses = group("Nurses", 0);
		bean.getGroupMemberships().add(nurses);
		final RoleImpl direct = new RoleImpl("Direct");
		final RoleImpl viaGroup = new RoleImpl("ViaGroup");
		final RoleImpl deleted = new RoleImpl("Deleted");
		deleted.setDeleted(true);
		bean.getRoles().add(direct);
		bean.getRoles().add(deleted);
		viaGroup.getGroups().add(nurses);
		root.getRoles().add(direct);
		root.getRoles().add(viaGroup);
		root.getRoles().add(deleted);
		final User user = new User(tx, bean);
		assertTrue(user.hasGroupMembership(GroupManager.getGroup("nurses")));
		assertTrue(user.getGroupMemberships().contains(GroupManager.getGroup("Nurses")));
		assertTrue(user.hasRoleMembershipByName("direct"));
		assertTrue(user.hasRoleMembershipByName("ViaGroup"));
		assertFalse(user.hasRoleMembershipByName("Deleted"));
	}

	@Test
	public void theLongestGroupTimeoutAndTheShortestLocationTimeoutAreTaken() throws Exception {
		final UserImpl bean = user("timeout-user");
		final User user = new User(tx, bean);
		assertNull(InactivityTimeoutUtil.getLongestGroupTimeout(user));
		bean.getGroupMemberships().add(group("Short", 10));
		bean.getGroupMemberships().add(group("Long", 40));
		assertEquals(40, InactivityTimeoutUtil.getLongestGroupTimeout(user).getMinutes());
		final Location first = LocationManager.createLocation("First");
		first.setInactivityTimeout(20);
		final Location second = LocationManager.createLocation("Second");
		second.setInactivityTimeout(5);
		bean.getLastLocations().add(first.getDelegate());
		bean.getLastLocations().add(second.getDelegate());
		bean.getLastLocations().add(LocationManager.createLocation("None").getDelegate());
		assertEquals(5, InactivityTimeoutUtil.getLastLocationTimeout(user).getMinutes());
	}

	@Test
	public void aResetAnswerIsCheckedTrimmedAndWithoutCase() throws Exception {
		final PasswordResetInfoImpl bean = new PasswordResetInfoImpl();
		tx.save(bean);
		final PasswordResetInfo info = new PasswordResetInfo(tx, bean);
		info.setAnswer(" Blue ");
		assertNotEquals("blue", info.getHashedAnswer());
		assertTrue(info.validate("BLUE"));
		assertFalse(info.validate("green"));
	}

}
