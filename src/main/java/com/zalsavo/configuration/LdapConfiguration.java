/*
 * Holds a snapshot of the LDAP directory settings, read once from the configuration when the
 * object is built, so later changes to the stored properties show up only in a new instance.
 * Configuration.getLdapConfiguration builds it, and the constructor is package-private, so code
 * outside this package cannot create one directly. Every setting except SSL and port defaults to
 * null when unset, so a null getter result means that setting was never given a value.
 */
package com.zalsavo.configuration;

/**
 * The settings of the LDAP directory, read from the configuration properties named
 * <code>ldap.</code> followed by the setting's name.
 */
public class LdapConfiguration {

	/**
	 * Used when ldap.serverPort is missing or has no value; 389 is the standard LDAP port.
	 */
	private static final int DEFAULT_PORT = 389;

	private final boolean sslEnabled;
	private final int serverPort;
	private final String serverName;
	private final String loginDn;
	private final String loginPassword;
	private final String schemaDn;
	/**
	 * Users, groups and roles each have a search base, an id attribute and an object class, read
	 * from the matching ldap property.
	 */
	private final String userSearchBase;
	private final String userIdAttribute;
	private final String userObjectClass;
	private final String groupSearchBase;
	private final String groupIdAttribute;
	private final String groupObjectClass;
	private final String roleSearchBase;
	private final String roleIdAttribute;
	private final String roleObjectClass;
	/**
	 * Attribute names for group and role membership, kept as the plain strings of the properties
	 * with the same names; none of them is checked here.
	 */
	private final String userGroupMemberOfAttribute;
	private final String groupMemberOfAttribute;
	private final String groupMembersAttribute;
	private final String userRoleMemberOfAttribute;
	private final String roleMemberOfAttribute;
	private final String roleMembersAttribute;

	LdapConfiguration(Configuration configuration) {
		// Each setting is a separate property lookup through the package-private typed readers of
		// Configuration; SSL defaults to false.
		sslEnabled = configuration.getBoolean("ldap.sslEnabled", false);
		serverPort = configuration.getInt("ldap.serverPort", DEFAULT_PORT);
		serverName = configuration.getString("ldap.serverName", null);
		loginDn = configuration.getString("ldap.loginDn", null);
		// Kept as the stored text, or null when unset.
		loginPassword = configuration.getString("ldap.loginPassword", null);
		schemaDn = configuration.getString("ldap.schemaDn", null);
		userSearchBase = configuration.getString("ldap.userSearchBase", null);
		userIdAttribute = configuration.getString("ldap.userIdAttribute", null);
		userObjectClass = configuration.getString("ldap.userObjectClass", null);
		groupSearchBase = configuration.getString("ldap.groupSearchBase", null);
		groupIdAttribute = configuration.getString("ldap.groupIdAttribute", null);
		groupObjectClass = configuration.getString("ldap.groupObjectClass", null);
		roleSearchBase = configuration.getString("ldap.roleSearchBase", null);
		roleIdAttribute = configuration.getString("ldap.roleIdAttribute", null);
		roleObjectClass = configuration.getString("ldap.roleObjectClass", null);
		userGroupMemberOfAttribute = configuration.getString("ldap.userGroupMemberOfAttribute", null);
		groupMemberOfAttribute = configuration.getString("ldap.groupMemberOfAttribute", null);
		groupMembersAttribute = configuration.getString("ldap.groupMembersAttribute", null);
		userRoleMemberOfAttribute = configuration.getString("ldap.userRoleMemberOfAttribute", null);
		roleMemberOfAttribute = configuration.getString("ldap.roleMemberOfAttribute", null);
		roleMembersAttribute = configuration.getString("ldap.roleMembersAttribute", null);
	}

	public boolean isSslEnabled() {
		return sslEnabled;
	}

	/**
	 * 389 unless ldap.serverPort holds a value.
	 */
	public int getServerPort() {
		return serverPort;
	}

	public String getServerName() {
		return serverName;
	}

	public String getLoginDn() {
		return loginDn;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public String getSchemaDn() {
		return schemaDn;
	}

	public String getUserSearchBase() {
		return userSearchBase;
	}

	public String getUserIdAttribute() {
		return userIdAttribute;
	}

	public String getUserObjectClass() {
		return userObjectClass;
	}

	public String getGroupSearchBase() {
		return groupSearchBase;
	}

	public String getGroupIdAttribute() {
		return groupIdAttribute;
	}

	public String getGroupObjectClass() {
		return groupObjectClass;
	}

	public String getRoleSearchBase() {
		return roleSearchBase;
	}

	public String getRoleIdAttribute() {
		return roleIdAttribute;
	}

	public String getRoleObjectClass() {
		return roleObjectClass;
	}

	public String getUserGroupMemberOfAttribute() {
		return userGroupMemberOfAttribute;
	}

	public String getGroupMemberOfAttribute() {
		return groupMemberOfAttribute;
	}

	public String getGroupMembersAttribute() {
		return groupMembersAttribute;
	}

	public String getUserRoleMemberOfAttribute() {
		return userRoleMemberOfAttribute;
	}

	public String getRoleMemberOfAttribute() {
		return roleMemberOfAttribute;
	}

	public String getRoleMembersAttribute() {
		return roleMembersAttribute;
	}

}
