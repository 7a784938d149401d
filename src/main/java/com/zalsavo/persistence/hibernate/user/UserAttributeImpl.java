/*
 * One named attribute of a user within a group, with a string value and a flag whose accessors are
 * named getProtected and setProtected while the field is named encrypted.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.UserAttributeBean;
import com.zalsavo.persistence.util.Names;

public class UserAttributeImpl extends BaseImpl implements UserAttributeBean {

	private GroupBean group;
	private String name;
	private String value;
	private Boolean encrypted;

	public UserAttributeImpl() {
	}

	/**
	 * Package-private; UserImpl.createUserAttribute calls it, then adds the attribute to the
	 * user's set and saves it.
	 */
	UserAttributeImpl(GroupBean group, String name) {
		this.group = group;
		this.name = name;
	}

	public GroupBean getGroup() {
		return group;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getProtected() {
		return encrypted;
	}

	public void setProtected(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * Orders by group first, using the group's own compareTo, and then by name through
	 * Names.compare; a null group on this object throws NullPointerException.
	 */
	public int compareTo(Object object) {
		final UserAttributeImpl other = (UserAttributeImpl) object;
		final int byGroup = group.compareTo(other.group);
		return byGroup != 0 ? byGroup : Names.compare(name, other.name);
	}

}
