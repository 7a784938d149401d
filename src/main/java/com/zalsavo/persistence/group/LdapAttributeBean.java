package com.zalsavo.persistence.group;

import com.zalsavo.persistence.BaseBean;

/**
 * How a group shows and keeps an attribute of the LDAP directory.
 */
public interface LdapAttributeBean extends BaseBean, Comparable {

	String getAttributeID();

	Boolean getDisplay();

	void setDisplay(boolean display);

	String getDisplayName();

	void setDisplayName(String displayName);

	Integer getIndex();

	void setIndex(int index);

	Boolean getUserEditable();

	void setUserEditable(boolean userEditable);

	Boolean getSynchronized();

	void setSynchronized(boolean synchronised);

	Boolean getProtected();

	void setProtected(boolean encrypted);

}
