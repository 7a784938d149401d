package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.group.GroupBean;

/**
 * The value of a group's attribute for a user; protected values are stored encrypted.
 */
public interface UserAttributeBean extends BaseBean, Comparable {

	GroupBean getGroup();

	String getName();

	String getValue();

	void setValue(String value);

	Boolean getProtected();

	void setProtected(boolean isProtected);

}
