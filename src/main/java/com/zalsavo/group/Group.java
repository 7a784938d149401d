/*
 * Wraps a group bean and finds its group attributes and LDAP attributes by name, scanning the
 * bean's collections and matching with Names.areEqual. Each kind of lookup has a has form that
 * returns a boolean and a get form that either wraps the found bean in this group's transaction or
 * throws NotFoundException. LDAP attributes are matched on their attribute ID rather than a name.
 * Ordering, equality and hash all defer to the bean.
 */
package com.zalsavo.group;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.group.GroupAttributeBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.group.LdapAttributeBean;
import com.zalsavo.persistence.util.Names;

import java.util.Iterator;

/**
 * A group of users, with the attributes its members carry and its LDAP attribute settings.
 */
public class Group extends Delegator implements Comparable {

	private final GroupBean bean;

	public Group(Transaction transaction, GroupBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public int getInactivityTimeout() {
		return getPrimitive(bean.getInactivityTimeout());
	}

	private GroupAttributeBean findGroupAttribute(String name) {
		for(Iterator iterator = bean.getGroupAttributes().iterator(); iterator.hasNext();) {
			final GroupAttributeBean attribute = (GroupAttributeBean) iterator.next();
			// The first match wins, so any later attribute with an equal name is never returned.
			if(Names.areEqual(attribute.getName(), name)) {
				return attribute;
			}
		}
		return null;
	}

	public boolean hasGroupAttribute(String name) {
		return findGroupAttribute(name) != null;
	}

	public GroupAttribute getGroupAttribute(String name) throws NotFoundException {
		final GroupAttributeBean attribute = findGroupAttribute(name);
		if(attribute == null) {
			throw new NotFoundException("groupAttribute", name);
		}
		return new GroupAttribute(getTransaction(), attribute);
	}

	private LdapAttributeBean findLdapAttribute(String name) {
		for(Iterator iterator = bean.getLdapAttributes().iterator(); iterator.hasNext();) {
			final LdapAttributeBean attribute = (LdapAttributeBean) iterator.next();
			// Matches on getAttributeID, so the name argument here is the LDAP attribute ID.
			if(Names.areEqual(attribute.getAttributeID(), name)) {
				return attribute;
			}
		}
		return null;
	}

	public boolean hasLdapAttribute(String name) {
		return findLdapAttribute(name) != null;
	}

	public LdapAttribute getLdapAttribute(String name) throws NotFoundException {
		final LdapAttributeBean attribute = findLdapAttribute(name);
		if(attribute == null) {
			throw new NotFoundException("ldapAttribute", name);
		}
		return new LdapAttribute(getTransaction(), attribute);
	}

	public Iterator<LdapAttribute> getLdapAttributes() {
		return new DelegateIterator(getTransaction(), bean.getLdapAttributes(), LdapAttribute.class);
	}

	/**
	 * Casts its argument, so comparing with anything other than a Group throws ClassCastException.
	 */
	public int compareTo(Object object) {
		return bean.compareTo(((Group) object).bean);
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof Group && bean.equals(((Group) object).bean);
	}

	@Override
	public int hashCode() {
		return bean.hashCode();
	}

}
