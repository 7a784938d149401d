package com.zalsavo.group;

import com.zalsavo.Delegator;
import com.zalsavo.ldap.LDAPConnection;
import com.zalsavo.ldap.LDAPConnectionFactory;
import com.zalsavo.ldap.LDAPException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.group.LdapAttributeBean;
import com.zalsavo.util.Indexable;

/**
 * This class represents a LDAP attribute.
 */
public class LdapAttribute extends Delegator implements Indexable {
	/**
	 * The LDAP attribute bean.
	 */
	private final LdapAttributeBean bean;
	/**
	 * Constructor.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param bean The LDAP attribute bean.
	 */
	public LdapAttribute(Transaction transaction, LdapAttributeBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}
	/**
	 * Get the name of this LDAP attribute. Returns the ID of the attribute,
	 * for example <code>cn</code>.
	 * 
	 * @return The name of this LDAP attribute.
	 */
	public String getName() {
		return bean.getAttributeID();
	}
	/**
	 * Get whether this LDAP attribute will be displayed or not.
	 * 
	 * @return <code>true</code> if this LDAP attribute will be displayed;
	 *         <code>false</code> otherwise.
	 */
	public boolean isDisplay() {
		return getPrimitive(bean.getDisplay());
	}
	/**
	 * Set whether this LDAP attribute will be displayed or not.
	 * 
	 * @param display <code>true</code> if this LDAP attribute will be displayed;
	 *            <code>false</code> otherwise.
	 */
	public void setDisplay(boolean display) {
		bean.setDisplay(display);
	}
	/**
	 * Get the name that will be displayed for this LDAP attribute.
	 * 
	 * @return The name that will be displayed for this LDAP attribute.
	 */
	public String getDisplayName() {
		return bean.getDisplayName();
	}
	/**
	 * Set the name that will be displayed for this LDAP attribute.
	 * 
	 * @param displayName The name that will be displayed for this LDAP
	 *            attribute.
	 */
	public void setDisplayName(String displayName) {
		bean.setDisplayName(displayName);
	}
	/**
	 * Get the index of this LDAP attribute. The index indicates the position
	 * of this LDAP attribute as compared with other LDAP attributes.
	 * 
	 * @return The index of this LDAP attribute.
	 */
	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}
	/**
	 * Set the index of this LDAP attribute.
	 * 
	 * @param index The index of this LDAP attribute.
	 */
	public void setIndex(int index) {
		bean.setIndex(index);
	}
	/**
	 * Get whether the value of this LDAP attribute can be modified by a user.
	 * 
	 * @return <code>true</code> if the value of this LDAP attribute can be
	 *         modified by a user; <code>false</code> otherwise.
	 */
	public boolean isUserEditable() {
		return getPrimitive(bean.getUserEditable());
	}
	/**
	 * Set whether the value of this LDAP attribute can be modified by a user.
	 * 
	 * @param userEditable <code>true</code> if the value of this LDAP attribute
	 *            can be modified by a user; <code>false</code> otherwise.
	 */
	public void setUserEditable(boolean userEditable) {
		bean.setUserEditable(userEditable);
	}
	/**
	 * Get whether the value of this LDAP attribute is synchronized or not.
	 * 
	 * @return <code>true</code> if the value of this LDAP attribute is
	 *         synchronized; <code>false</code> otherwise.
	 */
	public boolean isSynchronized() {
		return getPrimitive(bean.getSynchronized());
	}
	/**
	 * Set whether the value of this LDAP attribute is synchronized or not.
	 * 
	 * @param sync <code>true</code> if the value of this LDAP attribute is
	 *            synchronized; <code>false</code> otherwise.
	 */
	public void setSynchronized(boolean sync) {
		bean.setSynchronized(sync);
	}
	/**
	 * Get whether the value of this LDAP attribute is encrypted or not.
	 * 
	 * @return <code>true</code> if the value of this LDAP attribute is
	 *         encrypted; <code>false</code> otherwise.
	 */
	public boolean isEncrypted() {
		return getPrimitive(bean.getProtected());
	}
	/**
	 * Set whether the value of this LDAP attribute is encrypted or not.
	 * 
	 * @param tof <code>true</code> if the value of this LDAP attribute is
	 *            encrypted; <code>false</code> otherwise.
	 */
	public void setEncrypted(boolean tof) {
		bean.setProtected(tof);
	}
	/**
	 * Get whether this LDAP attribute is modifiable in the LDAP directory.
	 * 
	 * @return <code>true</code> if this LDAP attribute is modifiable;
	 *         <code>false</code> otherwise, or if the LDAP check failed.
	 */
	public boolean isModifiable() {
		LDAPConnection ldap = null;
		try {
			ldap = LDAPConnectionFactory.getLdapConnection();
			return ldap.isLDAPAttributeModifiable(getName());
		}
		catch (LDAPException ldape) {
			return false;
		}
		finally {
			if (ldap != null) {
				ldap.close();
			}
		}
	}
	/**
	 * Test whether another object is equal to this object.
	 * 
	 * @param other Another Object.
	 * @return <code>true</code> if the other Object is equal to this object;
	 *         <code>false</code> otherwise.
	 */
	public boolean equals(Object other) {
		if (other instanceof LdapAttribute) {
			return bean.equals(((LdapAttribute)other).bean);
		}
		return false;
	}
	/**
	 * Compares this object with the specified object for order.
	 * 
	 * @param other The other object to compare against this object.
	 * @return A positive integer, zero, or a negative integer as this object is
	 *         greater than, equal to, or less than the specified object.
	 */
	public int compareTo(Object other) {
		return bean.compareTo(((LdapAttribute)other).bean);
	}
	/**
	 * Get the hash code for this object.
	 * 
	 * @return The hash code for this object.
	 */
	public int hashCode() {
		return bean.hashCode();
	}
}
