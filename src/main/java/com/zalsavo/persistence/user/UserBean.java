/*
 * Describes a user: settings such as timeout, time zone and locale, memberships and roles, and
 * per-user records. Each record kind pairs a lookup with a create that takes the same key: group
 * and name for attributes, context view for history, name for list preferences.
 */
package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.messaging.MessageBean;

import java.util.Set;

/**
 * A user: its settings, memberships, attributes, evaluated access levels, history and messages.
 */
public interface UserBean extends BaseBean, Comparable {

	String getUserID();

	Boolean getSharedUser();

	Integer getInactivityTimeout();

	String getTimeZone();

	String getPreferredLocale();

	Set getLastLocations();

	Set getGroupMemberships();

	Set getRoles();

	UserAttributeBean getUserAttribute(GroupBean group, String name);

	UserAttributeBean createUserAttribute(GroupBean group, String name) throws PersistenceException;

	Set getEvaluatedEntityAccessLevels();

	/**
	 * Evaluated access levels are keyed by entity and address when created, but destroyed by
	 * passing the bean itself.
	 */
	EvaluatedEntityAccessLevelBean createEvaluatedEntityAccessLevel(EntityBean entity, String address) throws PersistenceException;

	void destroyEvaluatedEntityAccessLevel(EvaluatedEntityAccessLevelBean bean) throws PersistenceException;

	HistoryBean getHistory(ContextViewBean contextView);

	HistoryBean createHistory(ContextViewBean contextView) throws PersistenceException;

	ListPreferencesBean getListPreferences(String name);

	ListPreferencesBean createListPreferences(String name) throws PersistenceException;

	/**
	 * addMessage takes a MessageBean, while getReceivedMessageInstance returns the
	 * MessageInstanceBean for that message and this user.
	 */
	void addMessage(MessageBean message);

	MessageInstanceBean getReceivedMessageInstance(MessageBean message);

}
