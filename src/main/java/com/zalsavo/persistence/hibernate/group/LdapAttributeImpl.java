/*
 * Persistent settings for one LDAP attribute: its ID, whether it is shown and under what label,
 * its position, and editable, synchronised and protected flags. The attribute ID also serves as
 * the name, and attributes order by index.
 */
package com.zalsavo.persistence.hibernate.group;

import com.zalsavo.persistence.group.LdapAttributeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class LdapAttributeImpl extends BaseImpl implements LdapAttributeBean, BaseImpl.Named {

	private String attributeID;
	private Boolean display;
	private String displayName;
	private Integer index;
	private Boolean userEditable;
	private Boolean synchronised;
	private Boolean encrypted;

	public LdapAttributeImpl() {
	}

	/**
	 * Reports the attribute ID as the name, so the Named contract sees the ID.
	 */
	public String getName() {
		return attributeID;
	}

	public String getAttributeID() {
		return attributeID;
	}

	public Boolean getDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Boolean getUserEditable() {
		return userEditable;
	}

	public void setUserEditable(boolean userEditable) {
		this.userEditable = userEditable;
	}

	public Boolean getSynchronized() {
		return synchronised;
	}

	public void setSynchronized(boolean synchronised) {
		this.synchronised = synchronised;
	}

	/**
	 * The protected flag is kept in the encrypted field; getProtected and setProtected are its
	 * only accessors.
	 */
	public Boolean getProtected() {
		return encrypted;
	}

	public void setProtected(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public int compareTo(Object object) {
		final Integer other = ((LdapAttributeImpl) object).index;
		// A null index counts as 0, so an attribute without one sorts level with index 0; for
		// example, indexes 3 and null give 3 - 0 = 3, which places this one after the other.
		return (index == null ? 0 : index) - (other == null ? 0 : other);
	}

}
