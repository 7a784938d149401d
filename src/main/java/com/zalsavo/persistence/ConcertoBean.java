/*
 * Declares the root object of the configuration database and the operations on the top-level
 * collections it holds. Most kinds follow one pattern: a has test, a get, a create and a destroy
 * by a string key, sometimes a rename, and a getter returning the whole raw Set. Account types,
 * locations, applications, menus and views are keyed by name, users by userID, user drivers by id
 * and information types by code.
 */
package com.zalsavo.persistence;

import com.zalsavo.persistence.account.AccountTypeBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.location.LocationBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.user.UserDriverBean;

import java.util.Set;

/**
 * The root of the configuration: it holds the sets of the top-level objects.
 */
public interface ConcertoBean extends BaseBean {

	// account, location, role, group, user, information type, messaging, security

	boolean hasAccountType(String name);

	/**
	 * This and the other single getters take the same key that the matching has method tests, so a
	 * caller can check for existence before fetching.
	 */
	AccountTypeBean getAccountType(String name);

	/**
	 * Create and destroy methods declare PersistenceException; ObjectDependencyException is a
	 * subclass of it, so catching PersistenceException covers that case too.
	 */
	AccountTypeBean createAccountType(String name) throws PersistenceException;

	void destroyAccountType(String name) throws PersistenceException;

	Set getAccountTypes();

	boolean hasLocation(String name);

	LocationBean getLocation(String name);

	LocationBean createLocation(String name) throws PersistenceException;

	void destroyLocation(String name) throws PersistenceException;

	/**
	 * Unlike renameApplication, renameMenu and renameDocumentView, this rename and
	 * renameContextSubject declare no checked exception.
	 */
	void renameLocation(String fromName, String toName);

	/**
	 * The eager flag is passed to the implementation; unlike getAccountTypes, this getter can
	 * throw PersistenceException.
	 */
	Set getLocations(boolean eager) throws PersistenceException;

	boolean hasGroup(String name);

	GroupBean getGroup(String name);

	Set getGroups();

	boolean hasUser(String userID);

	UserBean getUser(String userID);

	Set getUsers();

	Set getRoles();

	boolean hasUserDriver(String id);

	UserDriverBean getUserDriver(String id);

	UserDriverBean createUserDriver(String id) throws PersistenceException;

	/**
	 * User drivers are created by id but destroyed by passing the bean itself.
	 */
	void destroyUserDriver(UserDriverBean userDriver) throws PersistenceException;

	Set getUserDrivers();

	boolean hasInformationType(String code);

	InformationTypeBean getInformationType(String code);

	InformationTypeBean createInformationType(String code) throws PersistenceException;

	void destroyInformationType(String code) throws PersistenceException;

	Set getInformationTypes();

	/**
	 * Rulesets have no has, get, create or destroy methods here; only the whole set is exposed.
	 */
	Set getInformationTypeRulesets();

	// application, menu, portal page, document view

	boolean hasApplication(String name) throws PersistenceException;

	com.zalsavo.persistence.application.ApplicationBean getApplication(String name) throws PersistenceException;

	Set getApplications(boolean includeSystem) throws PersistenceException;

	com.zalsavo.persistence.application.ApplicationBean createApplication(String name) throws PersistenceException;

	void destroyApplication(String name) throws PersistenceException;

	void renameApplication(String name, String newName) throws PersistenceException;

	boolean hasMenu(String name) throws PersistenceException;

	com.zalsavo.persistence.menu.MenuBean getMenu(String name) throws PersistenceException;

	Set getMenus(boolean systemFirst) throws PersistenceException;

	int getMenuCount() throws PersistenceException;

	com.zalsavo.persistence.menu.MenuBean createMenu(String name) throws PersistenceException;

	void destroyMenu(String name) throws PersistenceException;

	void renameMenu(String name, String newName) throws PersistenceException;

	boolean hasPortalPage(String name) throws PersistenceException;

	com.zalsavo.persistence.portalpage.PortalPageBean getPortalPage(String name) throws PersistenceException;

	Set getPortalPages() throws PersistenceException;

	com.zalsavo.persistence.portalpage.PortalPageBean createPortalPage(String name) throws PersistenceException;

	void destroyPortalPage(String name) throws PersistenceException;

	boolean hasDocumentView(String name) throws PersistenceException;

	com.zalsavo.persistence.documentview.DocumentViewBean getDocumentView(String name) throws PersistenceException;

	Set getDocumentViews() throws PersistenceException;

	com.zalsavo.persistence.documentview.DocumentViewBean createDocumentView(String name) throws PersistenceException;

	void destroyDocumentView(String name) throws PersistenceException;

	void renameDocumentView(String name, String newName) throws PersistenceException;

	// context view

	boolean hasContextView(String name) throws PersistenceException;

	com.zalsavo.persistence.contextview.ContextViewBean getContextView(String name) throws PersistenceException;

	/**
	 * Context views come back as a Collection rather than a Set, as do the partial ones below.
	 */
	java.util.Collection getContextViews(boolean includeSystem) throws PersistenceException;

	java.util.Collection getPartialContextViews(boolean includeSystem) throws PersistenceException;

	com.zalsavo.persistence.contextview.ContextViewBean createContextView(String name) throws PersistenceException;

	void destroyContextView(String name) throws PersistenceException;

	void renameContextView(String oldName, String newName) throws PersistenceException;

	/**
	 * Subject item names have only get and create here, with no has, destroy or listing method.
	 */
	com.zalsavo.persistence.contextview.SubjectItemNameBean getSubjectItemName(String name) throws PersistenceException;

	com.zalsavo.persistence.contextview.SubjectItemNameBean createSubjectItemName(String name) throws PersistenceException;

	// ccow

	java.util.Iterator getContextSubjects();

	boolean hasContextSubject(String name);

	com.zalsavo.persistence.ccow.ContextSubjectBean getContextSubject(String name);

	com.zalsavo.persistence.ccow.ContextSubjectBean createContextSubject(String name) throws PersistenceException;

	void destroyContextSubject(String name) throws PersistenceException;

	void renameContextSubject(String oldName, String newName);

	// configuration

	com.zalsavo.persistence.configuration.PropertyBean getProperty(String name);

	/**
	 * Properties likewise have only get and create; there is no has, destroy or listing method for
	 * them.
	 */
	com.zalsavo.persistence.configuration.PropertyBean createProperty(String name) throws PersistenceException;

}
