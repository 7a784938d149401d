/*
 * Represents a user with an ID, a shared flag, a timeout, time zone and locale settings, an
 * account type, and sets of related objects. Attributes, evaluated access levels, histories and
 * list preferences are created by building the object, adding it to its set and returning the
 * result of the inherited save. Attribute and history lookups scan their set and match the group
 * or context view by identity. List preferences are found by name through the inherited find.
 * Received message instances are searched from the message's side, not from this user's messages
 * set.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.account.AccountTypeBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.messaging.MessageBean;
import com.zalsavo.persistence.user.EvaluatedEntityAccessLevelBean;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.persistence.user.ListPreferencesBean;
import com.zalsavo.persistence.user.MessageInstanceBean;
import com.zalsavo.persistence.user.UserAttributeBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UserImpl extends BaseImpl implements UserBean {

	private String userID;
	private Boolean sharedUser;
	private Integer inactivityTimeout;
	private String timeZone;
	private String preferredLocale;
	private AccountTypeBean accountType;
	private Set lastLocations = new HashSet();
	private Set groupMemberships = new HashSet();
	private Set roles = new HashSet();
	private Set userAttributes = new HashSet();
	private Set evaluatedEntityAccessLevels = new HashSet();
	private Set histories = new HashSet();
	private Set messages = new HashSet();
	private Set listPreferences = new HashSet();

	public UserImpl() {
	}

	/**
	 * The boolean is boxed into sharedUser; the other scalar fields stay null until they are set
	 * or loaded.
	 */
	public UserImpl(String userID, boolean sharedUser) {
		this.userID = userID;
		this.sharedUser = sharedUser;
	}

	public String getUserID() {
		return userID;
	}

	public Boolean getSharedUser() {
		return sharedUser;
	}

	public Integer getInactivityTimeout() {
		return inactivityTimeout;
	}

	public void setInactivityTimeout(int inactivityTimeout) {
		this.inactivityTimeout = inactivityTimeout;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getPreferredLocale() {
		return preferredLocale;
	}

	public void setAccountType(AccountTypeBean accountType) {
		this.accountType = accountType;
	}

	public Set getLastLocations() {
		return lastLocations;
	}

	public Set getGroupMemberships() {
		return groupMemberships;
	}

	public Set getRoles() {
		return roles;
	}

	/**
	 * Matches the group by identity and the name through Names.areEqual, and returns the first
	 * match in set order, or null.
	 */
	public UserAttributeBean getUserAttribute(GroupBean group, String name) {
		for(Iterator iterator = userAttributes.iterator(); iterator.hasNext();) {
			final UserAttributeBean attribute = (UserAttributeBean) iterator.next();
			if(attribute.getGroup() == group && Names.areEqual(attribute.getName(), name)) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * Creates without calling getUserAttribute, so a caller that needs one attribute per group and
	 * name must check first.
	 */
	public UserAttributeBean createUserAttribute(GroupBean group, String name) throws PersistenceException {
		final UserAttributeImpl attribute = new UserAttributeImpl(group, name);
		userAttributes.add(attribute);
		return save(attribute);
	}

	public Set getEvaluatedEntityAccessLevels() {
		return evaluatedEntityAccessLevels;
	}

	public EvaluatedEntityAccessLevelBean createEvaluatedEntityAccessLevel(EntityBean entity, String address) throws PersistenceException {
		final EvaluatedEntityAccessLevelImpl level = new EvaluatedEntityAccessLevelImpl(entity, address);
		evaluatedEntityAccessLevels.add(level);
		return save(level);
	}

	public void destroyEvaluatedEntityAccessLevel(EvaluatedEntityAccessLevelBean bean) throws PersistenceException {
		// The cast requires the bean to be a BaseImpl; any other implementation throws
		// ClassCastException before delete runs.
		delete(evaluatedEntityAccessLevels, (BaseImpl) bean);
	}

	/**
	 * Returns the first history whose context view is the same instance as the argument, or null;
	 * createHistory adds a missing one.
	 */
	public HistoryBean getHistory(ContextViewBean contextView) {
		for(Iterator iterator = histories.iterator(); iterator.hasNext();) {
			final HistoryBean history = (HistoryBean) iterator.next();
			if(history.getContextView() == contextView) {
				return history;
			}
		}
		return null;
	}

	public HistoryBean createHistory(ContextViewBean contextView) throws PersistenceException {
		// The new history gets this user as its owner and the given context view.
		final HistoryImpl history = new HistoryImpl(this, contextView);
		histories.add(history);
		return save(history);
	}

	public ListPreferencesBean getListPreferences(String name) {
		// Delegates to the inherited find with the preferences set and the name;
		// ListPreferencesImpl implements BaseImpl.Named.
		return (ListPreferencesBean) find(listPreferences, name);
	}

	public ListPreferencesBean createListPreferences(String name) throws PersistenceException {
		final ListPreferencesImpl preferences = new ListPreferencesImpl(name);
		listPreferences.add(preferences);
		return save(preferences);
	}

	/**
	 * Only adds to the messages set; it creates no MessageInstanceImpl and calls no save.
	 */
	public void addMessage(MessageBean message) {
		messages.add(message);
	}

	/**
	 * Scans the message's own instances for one whose user is this very object, so the result does
	 * not depend on addMessage having been called; returns null if none matches.
	 */
	public MessageInstanceBean getReceivedMessageInstance(MessageBean message) {
		for(Iterator iterator = message.getMessageInstances().iterator(); iterator.hasNext();) {
			final MessageInstanceBean instance = (MessageInstanceBean) iterator.next();
			if(instance.getUser() == this) {
				return instance;
			}
		}
		return null;
	}

	/**
	 * Orders users by user ID through Names.compare; MessageInstanceImpl orders its instances by
	 * this.
	 */
	public int compareTo(Object object) {
		return Names.compare(userID, ((UserImpl) object).userID);
	}

}
