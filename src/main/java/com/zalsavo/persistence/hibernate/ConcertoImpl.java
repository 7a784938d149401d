/*
 * Holds the root's collections of named configuration objects, one set per kind, with lookup,
 * creation, deletion and in places renaming for each kind. Lookups scan a set through
 * BaseImpl.find, or through a matching loop for users and information types, and return null when
 * nothing matches. Creation builds the child, adds it to its set and passes it to save, which
 * writes it only when this root already has a session. Deletion goes through BaseImpl.delete,
 * which takes the child out of the set and, for a stored child, deletes it in the session. The
 * getters hand out the live sets, so a caller's changes act on them directly.
 */
package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ObjectDependencyException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.account.AccountTypeBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.hibernate.account.AccountTypeImpl;
import com.zalsavo.persistence.hibernate.informationtype.InformationTypeImpl;
import com.zalsavo.persistence.hibernate.informationtype.InformationTypeRulesetImpl;
import com.zalsavo.persistence.hibernate.location.LocationImpl;
import com.zalsavo.persistence.hibernate.user.UserDriverImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.informationtype.InformationTypeRuleBean;
import com.zalsavo.persistence.location.LocationBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.user.UserDriverBean;
import com.zalsavo.persistence.util.Names;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * The one row at the root of the configuration.
 */
public class ConcertoImpl extends BaseImpl implements ConcertoBean {

	// account, location, role, group, user, information type, messaging, security

	private Set accountTypes = new HashSet();
	/**
	 * Each of these sets holds one kind of child, and the create and destroy methods of its
	 * section change the set and the session together.
	 */
	private Set locations = new HashSet();
	private Set groups = new HashSet();
	private Set users = new HashSet();
	private Set roles = new HashSet();
	private Set userDrivers = new HashSet();
	private Set informationTypes = new HashSet();
	private Set informationTypeRulesets = new HashSet();

	/**
	 * True when find matches the name through Names.areEqual, and always false while the set is
	 * empty.
	 */
	public boolean hasAccountType(String name) {
		return find(accountTypes, name) != null;
	}

	public AccountTypeBean getAccountType(String name) {
		return (AccountTypeBean) find(accountTypes, name);
	}

	/**
	 * The new type joins the set before it is saved, so a root without a session still holds it in
	 * memory; save returns the same instance.
	 */
	public AccountTypeBean createAccountType(String name) throws PersistenceException {
		final AccountTypeImpl accountType = new AccountTypeImpl(name);
		accountTypes.add(accountType);
		return save(accountType);
	}

	public void destroyAccountType(String name) throws PersistenceException {
		final AccountTypeImpl accountType = (AccountTypeImpl) find(accountTypes, name);
		// Any user row that refers to this type stops the deletion with an
		// ObjectDependencyException keyed accountType.inUse; isReferenced answers false when there
		// is no session or the type has no id yet, and the deletion then goes ahead.
		if(isReferenced(UserImpl.class, "accountType", accountType)) {
			throw new ObjectDependencyException("accountType.inUse", new Object[] {name});
		}
		delete(accountTypes, accountType);
	}

	public Set getAccountTypes() {
		return accountTypes;
	}

	public boolean hasLocation(String name) {
		return find(locations, name) != null;
	}

	public LocationBean getLocation(String name) {
		return (LocationBean) find(locations, name);
	}

	public LocationBean createLocation(String name) throws PersistenceException {
		// A name already present is refused with a PersistenceException carrying the name, because
		// find returns whichever match it meets first and a second one could never be looked up.
		if(hasLocation(name)) {
			throw new PersistenceException(name);
		}
		final LocationImpl location = new LocationImpl(name);
		locations.add(location);
		return save(location);
	}

	public void destroyLocation(String name) throws PersistenceException {
		final LocationImpl location = (LocationImpl) find(locations, name);
		// An unknown name raises a PersistenceException carrying the name instead of passing null
		// on to delete.
		if(location == null) {
			throw new PersistenceException(name);
		}
		delete(locations, location);
	}

	/**
	 * The name is changed on the found instance itself, so its id and anything that refers to it
	 * stay the same.
	 */
	public void renameLocation(String fromName, String toName) {
		((LocationImpl) find(locations, fromName)).setName(toName);
	}

	public Set getLocations(boolean eager) throws PersistenceException {
		if(eager) {
			try {
				for(Iterator iterator = locations.iterator(); iterator.hasNext();) {
					// With eager true each location's specifier collection is loaded now, so it
					// can be read after the session is gone; a failed load becomes a
					// PersistenceException.
					Hibernate.initialize(((LocationBean) iterator.next()).getLocationSpecifiers());
				}
			} catch(HibernateException e) {
				throw new PersistenceException(e);
			}
		}
		// The live set comes back whether or not eager loading ran.
		return locations;
	}

	public boolean hasGroup(String name) {
		return find(groups, name) != null;
	}

	public GroupBean getGroup(String name) {
		return (GroupBean) find(groups, name);
	}

	public Set getGroups() {
		return groups;
	}

	public boolean hasUser(String userID) {
		return getUser(userID) != null;
	}

	public UserBean getUser(String userID) {
		// Users are matched on their user ID instead of a name, so this loop does the work of
		// find; the first match is returned.
		for(Iterator iterator = users.iterator(); iterator.hasNext();) {
			final UserBean user = (UserBean) iterator.next();
			if(Names.areEqual(user.getUserID(), userID)) {
				return user;
			}
		}
		return null;
	}

	public Set getUsers() {
		return users;
	}

	public Set getRoles() {
		return roles;
	}

	public boolean hasUserDriver(String id) {
		// The id is compared against each driver's getName through find.
		return find(userDrivers, id) != null;
	}

	public UserDriverBean getUserDriver(String id) {
		return (UserDriverBean) find(userDrivers, id);
	}

	public UserDriverBean createUserDriver(String id) throws PersistenceException {
		final UserDriverImpl userDriver = new UserDriverImpl(id);
		userDrivers.add(userDriver);
		return save(userDriver);
	}

	public void destroyUserDriver(UserDriverBean userDriver) throws PersistenceException {
		// Takes the driver itself instead of a name; it has to be a BaseImpl for the cast to
		// succeed.
		delete(userDrivers, (BaseImpl) userDriver);
	}

	public Set getUserDrivers() {
		return userDrivers;
	}

	public boolean hasInformationType(String code) {
		return getInformationType(code) != null;
	}

	public InformationTypeBean getInformationType(String code) {
		for(Iterator iterator = informationTypes.iterator(); iterator.hasNext();) {
			final InformationTypeBean informationType = (InformationTypeBean) iterator.next();
			// Codes are compared with String.equals, so a match needs exactly the same characters.
			if(informationType.getCode().equals(code)) {
				return informationType;
			}
		}
		return null;
	}

	public InformationTypeBean createInformationType(String code) throws PersistenceException {
		final InformationTypeImpl informationType = new InformationTypeImpl(code);
		informationTypes.add(informationType);
		return save(informationType);
	}

	/**
	 * Destroys an information type and the rules of the rulesets for it.
	 */
	public void destroyInformationType(String code) throws PersistenceException {
		// The type is looked up first so that the rules below can be matched against this very
		// instance.
		final InformationTypeBean informationType = getInformationType(code);
		for(Iterator iterator = informationTypeRulesets.iterator(); iterator.hasNext();) {
			final Set rules = ((InformationTypeRulesetImpl) iterator.next()).getInformationTypeRules();
			// The rules are walked over a copy because delete removes each match from the live
			// rule set, which would break an iterator running over that set.
			for(Iterator ruleIterator = new ArrayList(rules).iterator(); ruleIterator.hasNext();) {
				final InformationTypeRuleBean rule = (InformationTypeRuleBean) ruleIterator.next();
				// Reference comparison: a rule matches only when it holds the same instance that
				// getInformationType returned.
				if(rule.getInformationType() == informationType) {
					delete(rules, (BaseImpl) rule);
				}
			}
		}
		// The type is deleted only after its rules, so no rule in these rulesets still refers to
		// it.
		delete(informationTypes, (BaseImpl) informationType);
	}

	public Set getInformationTypes() {
		return informationTypes;
	}

	public Set getInformationTypeRulesets() {
		return informationTypeRulesets;
	}

	// application, menu, portal page, document view

	private Set<com.zalsavo.persistence.hibernate.application.ApplicationImpl> applications = new HashSet<com.zalsavo.persistence.hibernate.application.ApplicationImpl>();
	private Set<com.zalsavo.persistence.hibernate.menu.MenuImpl> menus = new HashSet<com.zalsavo.persistence.hibernate.menu.MenuImpl>();
	private Set<com.zalsavo.persistence.hibernate.portalpage.PortalPageImpl> portalPages = new HashSet<com.zalsavo.persistence.hibernate.portalpage.PortalPageImpl>();
	private Set<com.zalsavo.persistence.hibernate.documentview.DocumentViewImpl> documentViews = new HashSet<com.zalsavo.persistence.hibernate.documentview.DocumentViewImpl>();

	public boolean hasApplication(String name) {
		return find(applications, name) != null;
	}

	public com.zalsavo.persistence.application.ApplicationBean getApplication(String name) {
		return find(applications, name);
	}

	public Set getApplications(boolean includeSystem) {
		final Set<com.zalsavo.persistence.hibernate.application.ApplicationImpl> found = new HashSet<com.zalsavo.persistence.hibernate.application.ApplicationImpl>();
		for(com.zalsavo.persistence.hibernate.application.ApplicationImpl application : applications) {
			// Builds a new set, so changes to the result leave the stored applications alone. An
			// application is left out only when includeSystem is false and its system flag is
			// Boolean.TRUE, so a null flag counts as not system. With A flagged true and B null,
			// false gives {B} and true gives {A, B}.
			if(includeSystem || !Boolean.TRUE.equals(application.getSystemObject())) {
				found.add(application);
			}
		}
		return found;
	}

	public com.zalsavo.persistence.application.ApplicationBean createApplication(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.application.ApplicationImpl application = new com.zalsavo.persistence.hibernate.application.ApplicationImpl();
		application.setName(name);
		// Here save runs before the add, the reverse of createAccountType; either order leaves the
		// instance in the set and, when there is a session, saved.
		applications.add(save(application));
		return application;
	}

	public void destroyApplication(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.application.ApplicationImpl application = find(applications, name);
		// checkUnused runs before delete, so if it throws, the application stays both in the set
		// and in the session.
		application.checkUnused();
		delete(applications, application);
	}

	public void renameApplication(String name, String newName) {
		find(applications, name).setName(newName);
	}

	public boolean hasMenu(String name) {
		return find(menus, name) != null;
	}

	public com.zalsavo.persistence.menu.MenuBean getMenu(String name) {
		return find(menus, name);
	}

	/**
	 * The menus; their order is their index, which puts the system menus first.
	 */
	public Set getMenus(boolean systemFirst) {
		// The systemFirst argument does not change the result, and the live set comes back as it
		// is.
		return menus;
	}

	public int getMenuCount() {
		return menus.size();
	}

	public com.zalsavo.persistence.menu.MenuBean createMenu(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.menu.MenuImpl menu = new com.zalsavo.persistence.hibernate.menu.MenuImpl();
		menu.setName(name);
		menus.add(save(menu));
		return menu;
	}

	public void destroyMenu(String name) throws PersistenceException {
		delete(menus, find(menus, name));
	}

	public void renameMenu(String name, String newName) {
		find(menus, name).setName(newName);
	}

	public boolean hasPortalPage(String name) {
		return find(portalPages, name) != null;
	}

	public com.zalsavo.persistence.portalpage.PortalPageBean getPortalPage(String name) {
		return find(portalPages, name);
	}

	public Set getPortalPages() {
		return portalPages;
	}

	public com.zalsavo.persistence.portalpage.PortalPageBean createPortalPage(String name) throws PersistenceException {
		// Duplicate portal page names are refused before anything is built or saved.
		if(hasPortalPage(name)) {
			throw new PersistenceException(name);
		}
		final com.zalsavo.persistence.hibernate.portalpage.PortalPageImpl portalPage = new com.zalsavo.persistence.hibernate.portalpage.PortalPageImpl();
		portalPage.setName(name);
		portalPages.add(save(portalPage));
		return portalPage;
	}

	public void destroyPortalPage(String name) throws PersistenceException {
		// An unknown name raises a PersistenceException carrying the name instead of reaching
		// delete with null.
		if(!hasPortalPage(name)) {
			throw new PersistenceException(name);
		}
		delete(portalPages, find(portalPages, name));
	}

	public boolean hasDocumentView(String name) {
		return find(documentViews, name) != null;
	}

	public com.zalsavo.persistence.documentview.DocumentViewBean getDocumentView(String name) {
		return find(documentViews, name);
	}

	public Set getDocumentViews() {
		return documentViews;
	}

	public com.zalsavo.persistence.documentview.DocumentViewBean createDocumentView(String name) throws PersistenceException {
		// Duplicate document view names are refused with a PersistenceException carrying the name.
		if(hasDocumentView(name)) {
			throw new PersistenceException(name);
		}
		final com.zalsavo.persistence.hibernate.documentview.DocumentViewImpl documentView = new com.zalsavo.persistence.hibernate.documentview.DocumentViewImpl();
		documentView.setName(name);
		documentViews.add(save(documentView));
		return documentView;
	}

	public void destroyDocumentView(String name) throws PersistenceException {
		delete(documentViews, find(documentViews, name));
	}

	public void renameDocumentView(String name, String newName) {
		find(documentViews, name).setName(newName);
	}

	// context view

	private Set contextViews = new HashSet();
	private Set subjectItemNames = new HashSet();

	public boolean hasContextView(String name) {
		return find(contextViews, name) != null;
	}

	public com.zalsavo.persistence.contextview.ContextViewBean getContextView(String name) {
		return (com.zalsavo.persistence.contextview.ContextViewBean) find(contextViews, name);
	}

	public Set getContextViews(boolean includeSystem) {
		final Set views = new HashSet();
		for(Iterator iterator = contextViews.iterator(); iterator.hasNext();) {
			final com.zalsavo.persistence.contextview.ContextViewBean view = (com.zalsavo.persistence.contextview.ContextViewBean) iterator.next();
			// The same filter as getApplications: a fresh set, from which a view is dropped only
			// when includeSystem is false and its system flag is Boolean.TRUE.
			if(includeSystem || !Boolean.TRUE.equals(view.getSystemObject())) {
				views.add(view);
			}
		}
		return views;
	}

	public Set getPartialContextViews(boolean includeSystem) {
		// Gives the same filtered set as getContextViews for the same argument.
		return getContextViews(includeSystem);
	}

	public com.zalsavo.persistence.contextview.ContextViewBean createContextView(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.contextview.ContextViewImpl view = new com.zalsavo.persistence.hibernate.contextview.ContextViewImpl(name);
		contextViews.add(view);
		return save(view);
	}

	public void destroyContextView(String name) throws PersistenceException {
		delete(contextViews, (BaseImpl) find(contextViews, name));
	}

	public void renameContextView(String oldName, String newName) {
		// The view is found through getContextView and renamed through its bean interface.
		getContextView(oldName).setName(newName);
	}

	public com.zalsavo.persistence.contextview.SubjectItemNameBean getSubjectItemName(String name) {
		return (com.zalsavo.persistence.contextview.SubjectItemNameBean) find(subjectItemNames, name);
	}

	/**
	 * Subject item names are created like the other children: they are added to their set, then
	 * saved when there is a session.
	 */
	public com.zalsavo.persistence.contextview.SubjectItemNameBean createSubjectItemName(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.contextview.SubjectItemNameImpl subjectItemName = new com.zalsavo.persistence.hibernate.contextview.SubjectItemNameImpl(name);
		subjectItemNames.add(subjectItemName);
		return save(subjectItemName);
	}

	// ccow

	private Set contextSubjects = new HashSet();

	/**
	 * An iterator over the live set, so removing through it removes the subject from this root.
	 */
	public Iterator getContextSubjects() {
		return contextSubjects.iterator();
	}

	public boolean hasContextSubject(String name) {
		return find(contextSubjects, name) != null;
	}

	public com.zalsavo.persistence.ccow.ContextSubjectBean getContextSubject(String name) {
		return (com.zalsavo.persistence.ccow.ContextSubjectBean) find(contextSubjects, name);
	}

	public com.zalsavo.persistence.ccow.ContextSubjectBean createContextSubject(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.ccow.ContextSubjectImpl subject = new com.zalsavo.persistence.hibernate.ccow.ContextSubjectImpl(name);
		contextSubjects.add(subject);
		return save(subject);
	}

	public void destroyContextSubject(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.ccow.ContextSubjectImpl subject = (com.zalsavo.persistence.hibernate.ccow.ContextSubjectImpl) find(contextSubjects, name);
		// A subject that still has any children is refused with an ObjectDependencyException keyed
		// contextSubject.inUse; otherwise removeParent runs before the subject is deleted.
		if(!subject.getChildrens().isEmpty()) {
			throw new ObjectDependencyException("contextSubject.inUse", new Object[] {name});
		}
		subject.removeParent();
		delete(contextSubjects, subject);
	}

	public void renameContextSubject(String oldName, String newName) {
		((com.zalsavo.persistence.hibernate.ccow.ContextSubjectImpl) find(contextSubjects, oldName)).setName(newName);
	}

	// configuration

	private Set properties = new HashSet();

	public com.zalsavo.persistence.configuration.PropertyBean getProperty(String name) {
		return (com.zalsavo.persistence.configuration.PropertyBean) find(properties, name);
	}

	/**
	 * Properties are found by name through find and created in the same add-then-save order as
	 * account types.
	 */
	public com.zalsavo.persistence.configuration.PropertyBean createProperty(String name) throws PersistenceException {
		final com.zalsavo.persistence.hibernate.configuration.PropertyImpl property = new com.zalsavo.persistence.hibernate.configuration.PropertyImpl(name);
		properties.add(property);
		return save(property);
	}

}
