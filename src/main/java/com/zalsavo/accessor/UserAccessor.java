/*
 * Wraps a User and an overridden-login flag, and answers attribute, group, role, time zone and
 * language queries through the protected getUser. Group names are resolved within the user's own
 * transaction.
 */
package com.zalsavo.accessor;

import com.zalsavo.NotFoundException;
import com.zalsavo.client.ClientSessionHelper;
import com.zalsavo.group.Group;
import com.zalsavo.group.GroupManager;
import com.zalsavo.user.User;

import java.util.Locale;

public class UserAccessor
{
	private final boolean overriddenUser;
	private User user;

	public UserAccessor(User user, boolean overriddenUser)
	{
		this.user = user;
		this.overriddenUser = overriddenUser;
	}

	protected User getUser()
	{
		return user;
	}

	public String getUserID()
	{
		return getUser().getUserID();
	}

	public boolean isOverriddenUser()
	{
		return overriddenUser;
	}

	@Deprecated
	public String get(String attributeName) throws NotFoundException
	{
		return getAttribute(attributeName);
	}

	@Deprecated
	public String getAttribute(String attributeName) throws NotFoundException
	{
		int mode = ContextAccessor.mode;

		// Groups are visited in the order getGroupMemberships yields them. In mode 0, groups with
		// no value are skipped, so the first non-null value wins; in other modes the first group's
		// value is returned even if null. No memberships, or only null values, gives null.
		for (Group group : getUser().getGroupMemberships())
		{
			String attribute = getUser().getAttribute(group, attributeName);
			if (mode == 0 && attribute == null)
				continue;
			return attribute;
		}

		return null;
	}

	public String getAttribute(String groupName, String attributeName) throws NotFoundException
	{
		return getUser().getAttribute(GroupManager.getGroup(getUser().getTransaction(), groupName), attributeName);
	}

	public boolean isMemberOf(String groupName) throws NotFoundException
	{
		return getUser().hasGroupMembership(GroupManager.getGroup(getUser().getTransaction(), groupName));
	}

	public boolean hasRole(String roleName) throws NotFoundException
	{
		return getUser().hasRoleMembershipByName(roleName);
	}

	public String getTimeZoneID()
	{
		return getUser().getTimeZone().getID();
	}

	public String getLanguage()
	{
		Locale locale = getUser().getPreferredLocale();
		// In mode 0 a missing preferred locale falls back to the current client session's locale.
		if (ContextAccessor.mode == 0 && locale == null)
			locale = ClientSessionHelper.getClientSession().getSessionLocale();
		return locale.getLanguage();
	}
}
