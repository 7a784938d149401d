package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.group.GroupBean;

import java.util.Set;

/**
 * Who may reach an application, entry point or repository: allowed and denied groups, allowed locations.
 */
public interface AccessControllerBean extends BaseBean, Comparable {

	Set getAllowedGroups();

	Set getDeniedGroups();

	Set getAllowedLocations();

	boolean hasAllowedGroup(GroupBean group);

	void addAllowedGroup(GroupBean group);

	void removeAllowedGroup(GroupBean group);

	boolean hasDeniedGroup(GroupBean group);

	void addDeniedGroup(GroupBean group);

	void removeDeniedGroup(GroupBean group);

}
