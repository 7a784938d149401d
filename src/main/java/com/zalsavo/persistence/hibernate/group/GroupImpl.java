/*
 * Persistent group with a name, an inactivity timeout and two raw sets of attribute objects. Name
 * and timeout are set only by the constructor. The getters return the live sets, so callers add to
 * or remove from them directly. Groups sort by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.group;

import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Set;

public class GroupImpl extends BaseImpl implements GroupBean, BaseImpl.Named {

	private String name;
	private Integer inactivityTimeout;
	/**
	 * Both sets start empty, so on a group built by either constructor the getters never return
	 * null.
	 */
	private Set groupAttributes = new HashSet();
	private Set ldapAttributes = new HashSet();

	public GroupImpl() {
	}

	public GroupImpl(String name, int inactivityTimeout) {
		this.name = name;
		this.inactivityTimeout = inactivityTimeout;
	}

	public String getName() {
		return name;
	}

	public Integer getInactivityTimeout() {
		return inactivityTimeout;
	}

	public Set getGroupAttributes() {
		return groupAttributes;
	}

	public Set getLdapAttributes() {
		return ldapAttributes;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((GroupImpl) object).name);
	}

}
