/*
 * Describes a role by identifier, name and description, with LDAP synchronisation and deleted
 * flags, a login disclaimer, a user count and its users and groups.
 */
package com.zalsavo.persistence.role;

import com.zalsavo.persistence.BaseBean;

import java.util.Set;

/**
 * A role: its users and groups, LDAP synchronisation and login disclaimer.
 */
public interface RoleBean extends BaseBean, Comparable {

	String getRoleId();

	void setRoleId(String roleId);

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	Boolean getSynchroniseLdapMembership();

	void setSynchroniseLdapMembership(boolean synchronise);

	/**
	 * RoleManager treats only Boolean.TRUE as deleted, so a null value counts as not deleted.
	 */
	Boolean getDeleted();

	void setDeleted(boolean deleted);

	RoleLoginDisclaimerBean getRoleLoginDisclaimer();

	int getUserCount();

	Set getUsers();

	Set getGroups();

}
