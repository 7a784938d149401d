/*
 * Persistent named role with an ID, a description, flags for LDAP membership synchronisation and
 * deletion, one login disclaimer link, and raw sets of users and groups. Roles sort by name
 * through Names.compare.
 */
package com.zalsavo.persistence.hibernate.role;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.role.RoleBean;
import com.zalsavo.persistence.role.RoleLoginDisclaimerBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Set;

public class RoleImpl extends BaseImpl implements RoleBean, BaseImpl.Named {

	private String roleId;
	private String name;
	private String description;
	private Boolean synchroniseLdapMembership;
	private Boolean deleted;
	private RoleLoginDisclaimerImpl roleLoginDisclaimer;
	private Set users = new HashSet();
	private Set groups = new HashSet();

	public RoleImpl() {
	}

	public RoleImpl(String name) {
		this.name = name;
		// Only the name constructor builds the disclaimer link, passing this role as its owner.
		// The no-argument constructor leaves the link null, and no setter replaces it.
		roleLoginDisclaimer = new RoleLoginDisclaimerImpl(this);
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getSynchroniseLdapMembership() {
		return synchroniseLdapMembership;
	}

	public void setSynchroniseLdapMembership(boolean synchronise) {
		synchroniseLdapMembership = synchronise;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public RoleLoginDisclaimerBean getRoleLoginDisclaimer() {
		return roleLoginDisclaimer;
	}

	public int getUserCount() {
		// Counts the users set as it stands when called, so the number covers only what that set
		// holds.
		return users.size();
	}

	public Set getUsers() {
		return users;
	}

	public Set getGroups() {
		return groups;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((RoleImpl) object).name);
	}

}
