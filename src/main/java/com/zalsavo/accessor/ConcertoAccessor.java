/*
 * Gives callers one object through which to read and write ClientSession properties and to look up
 * users, applications, groups, roles, context views and locations. The property methods forward to
 * the stored ClientSession. The deprecated lookups ignore the session and call the static managers
 * directly, so getUser is the only lookup that depends on who is logged in. Each list getter
 * builds a new IteratorSortedSet from the manager's current set and returns that set's iterator.
 * Each getAll method simply forwards to its matching getter.
 */
package com.zalsavo.accessor;

import com.zalsavo.NotFoundException;
import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.group.Group;
import com.zalsavo.group.GroupManager;
import com.zalsavo.location.LocationManager;
import com.zalsavo.role.Role;
import com.zalsavo.role.RoleManager;
import com.zalsavo.service.user.UserSession;
import com.zalsavo.user.User;
import com.zalsavo.user.UserManager;
import com.zalsavo.util.IteratorSortedSet;

import java.util.Iterator;

public class ConcertoAccessor
{
	/**
	 * Set once at construction. It backs the property methods, and getUser uses it to find the
	 * logged-in user session.
	 */
	private final ClientSession clientSession;

	public ConcertoAccessor(ClientSession clientSession)
	{
		this.clientSession = clientSession;
	}

	public void setSessionProperty(String name, String value)
	{
		clientSession.setSessionProperty(name, value);
	}

	public String getSessionProperty(String name)
	{
		return clientSession.getSessionProperty(name);
	}

	@Deprecated
	public UserAccessor getUser(String userID) throws NotFoundException
	{
		User user = UserManager.getUser(userID);
		UserSession userSession = clientSession.getLoggedInUserSession();

		// The accessor is marked as overridden only when two things hold: the session reports an
		// overridden user, and that logged-in user equals the one just looked up. Looking up any
		// other ID, or a session without an override, gives false.
		return new UserAccessor(user, userSession.hasOverriddenUser() && userSession.getLoggedInUser().equals(user));
	}

	@Deprecated
	public boolean hasUser(String userID)
	{
		return UserManager.hasUser(userID);
	}

	@Deprecated
	public Application getApplication(String applicationName) throws NotFoundException
	{
		return ApplicationManager.getApplication(applicationName);
	}

	@Deprecated
	public boolean hasApplication(String applicationName)
	{
		return ApplicationManager.hasApplication(applicationName);
	}

	@Deprecated
	public Iterator getAllApplications()
	{
		return getApplications();
	}

	@Deprecated
	public Iterator getApplications()
	{
		// The Iterator is raw, but its elements are Application objects in the order
		// IteratorSortedSet yields them.
		return new IteratorSortedSet<Application>(ApplicationManager.getApplications()).iterator();
	}

	@Deprecated
	public Group getGroup(String groupName) throws NotFoundException
	{
		return GroupManager.getGroup(groupName);
	}

	@Deprecated
	public boolean hasGroup(String groupName)
	{
		return GroupManager.hasGroup(groupName);
	}

	@Deprecated
	public Iterator getAllRoles()
	{
		return getRoles();
	}

	@Deprecated
	public Iterator getRoles()
	{
		return new IteratorSortedSet<Role>(RoleManager.getRoles()).iterator();
	}

	@Deprecated
	public Role getRole(String roleName) throws NotFoundException
	{
		return RoleManager.getRoleByName(roleName);
	}

	@Deprecated
	public boolean hasRole(String roleName)
	{
		return RoleManager.hasRoleByName(roleName);
	}

	@Deprecated
	public Iterator getAllGroups()
	{
		return getGroups();
	}

	@Deprecated
	public Iterator getGroups()
	{
		return new IteratorSortedSet<Group>(GroupManager.getGroups()).iterator();
	}

	@Deprecated
	public ContextView getContextView(String contextViewName) throws NotFoundException
	{
		return ContextViewManager.getContextView(contextViewName);
	}

	@Deprecated
	public boolean hasContextView(String contextViewName)
	{
		return ContextViewManager.hasContextView(contextViewName);
	}

	@Deprecated
	public Iterator getAllLocations()
	{
		return getLocations();
	}

	@Deprecated
	public Iterator getLocations()
	{
		return new IteratorSortedSet<>(LocationManager.getLocations()).iterator();
	}
}
