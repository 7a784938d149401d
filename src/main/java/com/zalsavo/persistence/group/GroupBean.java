package com.zalsavo.persistence.group;

import com.zalsavo.persistence.BaseBean;

import java.util.Set;

/**
 * A group of users, with the attributes its members carry.
 */
public interface GroupBean extends BaseBean, Comparable {

	String getName();

	Integer getInactivityTimeout();

	Set getGroupAttributes();

	Set getLdapAttributes();

}
