/*
 * Keeps the access rules of a configuration object as three sets: allowed groups, denied groups
 * and allowed locations, each empty at first. The group methods add to, remove from and test these
 * sets directly, so membership follows the equals and hashCode of the group beans, and adding a
 * group twice leaves one entry. The getters return the live sets, so changes made through them
 * show up in the has methods.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.AccessControllerBean;
import com.zalsavo.persistence.group.GroupBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.location.LocationBean;

import java.util.HashSet;
import java.util.Set;

public class AccessControllerImpl extends BaseImpl implements AccessControllerBean {

	private Set<GroupBean> allowedGroups = new HashSet<GroupBean>();
	private Set<GroupBean> deniedGroups = new HashSet<GroupBean>();
	private Set<LocationBean> allowedLocations = new HashSet<LocationBean>();

	public Set getAllowedGroups() {
		return allowedGroups;
	}

	public Set getDeniedGroups() {
		return deniedGroups;
	}

	public Set getAllowedLocations() {
		return allowedLocations;
	}

	/**
	 * Orders by unique id through Copies.compare, so a controller with no id sorts before one that
	 * has an id. The argument must be a BaseBean or the cast throws.
	 */
	public int compareTo(Object object) {
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

	public boolean hasAllowedGroup(GroupBean group) {
		return allowedGroups.contains(group);
	}

	public void addAllowedGroup(GroupBean group) {
		allowedGroups.add(group);
	}

	public void removeAllowedGroup(GroupBean group) {
		allowedGroups.remove(group);
	}

	public boolean hasDeniedGroup(GroupBean group) {
		return deniedGroups.contains(group);
	}

	public void addDeniedGroup(GroupBean group) {
		deniedGroups.add(group);
	}

	public void removeDeniedGroup(GroupBean group) {
		deniedGroups.remove(group);
	}

}
