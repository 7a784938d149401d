/*
 * Wraps a persisted user record within a transaction, turning its stored flags and numbers into
 * primitives through the base class. Role checks look first at the user's own roles, then at every
 * role whose groups overlap the user's groups. Attributes, evaluated access levels, history and
 * list preferences are found on the record; setAttribute, the history path and list preferences
 * create them on first use. Persistence failures are rethrown as DatabaseException. Equality,
 * hashing and ordering all defer to the record.
 */
package com.zalsavo.user;

import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.DelegatorSortedSet;
import com.zalsavo.application.Search;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.EEntityAccessLevel;
import com.zalsavo.contextview.Entity;
import com.zalsavo.group.Group;
import com.zalsavo.location.Location;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.role.RoleBean;
import com.zalsavo.persistence.user.EvaluatedEntityAccessLevelBean;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.persistence.user.ListPreferencesBean;
import com.zalsavo.persistence.user.UserAttributeBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.util.Names;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * A user: its memberships, attributes, evaluated access levels and history.
 */
public class User extends Delegator implements Comparable {

	public static boolean INTERCEPTOR;

	private final UserBean bean;

	public User(Transaction transaction, UserBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public UserBean getUserBean() {
		return bean;
	}

	public Long getUniqueID() {
		return bean.getUniqueId();
	}

	public String getUserID() {
		return bean.getUserID();
	}

	public boolean isSharedUser() {
		return getPrimitive(bean.getSharedUser());
	}

	public int getInactivityTimeout() {
		return getPrimitive(bean.getInactivityTimeout());
	}

	/**
	 * The user's time zone, or the default one when the user has none.
	 */
	public TimeZone getTimeZone() {
		// An id that TimeZone does not know yields GMT, as TimeZone.getTimeZone does for unknown
		// ids.
		return bean.getTimeZone() == null ? TimeZone.getDefault() : TimeZone.getTimeZone(bean.getTimeZone());
	}

	/**
	 * The user's locale (language_COUNTRY), or null when the user has none.
	 */
	public Locale getPreferredLocale() {
		final String locale = bean.getPreferredLocale();
		if(locale == null) {
			return null;
		}
		// Splits at the first underscore only: "en_NZ" gives language en and country NZ, "en"
		// gives a language-only locale, and "en_NZ_x" puts "NZ_x" in the country.
		final String[] parts = locale.split("_", 2);
		return parts.length == 1 ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
	}

	public Collection<Location> getLastLocations() {
		final Collection<Location> locations = new ArrayList<Location>();
		// Wraps each stored location through DelegateIterator and adds it to a new list, which is
		// what gets returned.
		for(Iterator iterator = new DelegateIterator(getTransaction(), bean.getLastLocations(), Location.class); iterator.hasNext();) {
			locations.add((Location) iterator.next());
		}
		return locations;
	}

	public Set<Group> getGroupMemberships() {
		return new DelegatorSortedSet(getTransaction(), bean.getGroupMemberships(), Group.class);
	}

	public boolean hasGroupMembership(Group group) {
		// Compares against the group's delegate, the kind of record the user's memberships hold.
		return bean.getGroupMemberships().contains(group.getDelegate());
	}

	/**
	 * Whether the user holds a role of this name that is not deleted, itself or through a group.
	 */
	public boolean hasRoleMembershipByName(String roleName) {
		// The user's direct roles are checked first, so the scan of all roles below runs only when
		// none of them matches.
		for(Iterator iterator = bean.getRoles().iterator(); iterator.hasNext();) {
			if(isRole((RoleBean) iterator.next(), roleName)) {
				return true;
			}
		}
		final Set roles;
		try {
			// Loads every role. A role counts when it has the name, is not deleted and has at
			// least one group the user belongs to.
			roles = getTransactionBindedConcerto().getRoles();
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
		for(Iterator iterator = roles.iterator(); iterator.hasNext();) {
			final RoleBean role = (RoleBean) iterator.next();
			if(isRole(role, roleName) && !Collections.disjoint(role.getGroups(), bean.getGroupMemberships())) {
				return true;
			}
		}
		return false;
	}

	private boolean isRole(RoleBean role, String roleName) {
		// Names.areEqual decides the name match; a deleted role never counts.
		return Names.areEqual(role.getName(), roleName) && !getPrimitive(role.getDeleted());
	}

	/**
	 * The value of a group's attribute for this user, or null when it has none.
	 */
	public String getAttribute(Group group, String name) {
		final UserAttributeBean attribute = bean.getUserAttribute((GroupBean) group.getDelegate(), name);
		// A missing attribute gives null and, unlike setAttribute, creates nothing.
		return attribute == null ? null : new UserAttribute(getTransaction(), attribute).getValue();
	}

	public void setAttribute(Group group, String name, String value) {
		// Creates the attribute record on its first write, then sets the value through
		// UserAttribute.
		UserAttributeBean attribute = bean.getUserAttribute((GroupBean) group.getDelegate(), name);
		try {
			if(attribute == null) {
				attribute = bean.createUserAttribute((GroupBean) group.getDelegate(), name);
			}
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
		new UserAttribute(getTransaction(), attribute).setValue(value);
	}

	/**
	 * The access level last evaluated for an entity from an address, or null.
	 */
	public EvaluatedEntityAccessLevel getEvaluatedEntityAccessLevel(Entity entity, InetAddress address, boolean privacySealOpened) {
		// Goes through the array form with a single entity; the lookup uses only the entity and
		// the address.
		return getEvaluatedEntityAccessLevels(new Entity[] {entity}, address)[0];
	}

	public EvaluatedEntityAccessLevel[] getEvaluatedEntityAccessLevels(Entity[] entities, InetAddress address) {
		final EvaluatedEntityAccessLevel[] levels = new EvaluatedEntityAccessLevel[entities.length];
		for(int i = 0; i < entities.length; i++) {
			// Each entity is looked up separately. A slot stays null when no level matches, so the
			// result has one slot per entity, in the same order.
			final EvaluatedEntityAccessLevelBean level = findEvaluatedEntityAccessLevel((EntityBean) entities[i].getDelegate(), address.getHostAddress());
			levels[i] = level == null ? null : new EvaluatedEntityAccessLevel(getTransaction(), level);
		}
		return levels;
	}

	private EvaluatedEntityAccessLevelBean findEvaluatedEntityAccessLevel(EntityBean entity, String address) {
		for(Iterator iterator = bean.getEvaluatedEntityAccessLevels().iterator(); iterator.hasNext();) {
			final EvaluatedEntityAccessLevelBean level = (EvaluatedEntityAccessLevelBean) iterator.next();
			// Entities are compared by identity (==), not equals, and addresses as host-address
			// text; the first match in iteration order is returned.
			if(level.getEntity() == entity && level.getAddress().equals(address)) {
				return level;
			}
		}
		return null;
	}

	public EvaluatedEntityAccessLevel createEvaluatedEntityAccessLevel(Entity entity, InetAddress address, EEntityAccessLevel accessLevel) {
		try {
			// Creates the record for the entity and the address as text, then stores the level's
			// code on it.
			final EvaluatedEntityAccessLevel level = new EvaluatedEntityAccessLevel(getTransaction(),
					bean.createEvaluatedEntityAccessLevel((EntityBean) entity.getDelegate(), address.getHostAddress()));
			level.setAccessLevel(accessLevel);
			return level;
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Records an access to an entity in the user's history of its context view.
	 */
	public HistoryEntry createOrUpdateHistoryEntry(ContextView contextView, Entity entity) {
		final ContextViewBean contextViewBean = (ContextViewBean) contextView.getDelegate();
		try {
			// Keeps one history per context view, made on first access; History then adds or
			// updates the entry for the entity.
			HistoryBean history = bean.getHistory(contextViewBean);
			if(history == null) {
				history = bean.createHistory(contextViewBean);
			}
			return new History(getTransaction(), history).createOrUpdateHistoryEntry(entity);
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public ListPreferences getListPreferences(Search search) {
		// Keys are prefixed, so a search and a worklist type with the same name, such as
		// "search:Ward" and "worklist:Ward", keep separate preferences.
		return getListPreferences("search:" + search.getName());
	}

	public ListPreferences getListPreferences(WorkList workList) {
		// Keyed by the worklist type's name, so every worklist of one type shares the same
		// preferences.
		return getListPreferences("worklist:" + workList.getWorkListType().getName());
	}

	/**
	 * The user's preferences for a list, made the first time they are asked for.
	 */
	private ListPreferences getListPreferences(String name) {
		ListPreferencesBean preferences = bean.getListPreferences(name);
		try {
			if(preferences == null) {
				preferences = bean.createListPreferences(name);
			}
		} catch(PersistenceException e) {
			throw new DatabaseException(e);
		}
		return new UserListPreferences(getTransaction(), preferences);
	}

	public int compareTo(Object object) {
		// The cast is unchecked, so comparing with a non-User throws ClassCastException.
		return bean.compareTo(((User) object).bean);
	}

	@Override
	public boolean equals(Object object) {
		// Two wrappers are equal when their records are, whatever transaction each was made with.
		return object instanceof User && bean.equals(((User) object).bean);
	}

	@Override
	public int hashCode() {
		return bean.hashCode();
	}

}
