/*
 * Persistent location with descriptive settings, a default user and a set of type/value
 * specifiers. Specifiers are created and destroyed through methods that first look them up by type
 * and value, so when only those methods are used a pair appears at most once. expand copies this
 * location's settings and specifiers onto another location. Locations sort by name.
 */
package com.zalsavo.persistence.hibernate.location;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.location.LocationBean;
import com.zalsavo.persistence.location.LocationSpecifierBean;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LocationImpl extends BaseImpl implements LocationBean, BaseImpl.Named {

	private String name;
	private String description;
	private Integer inactivityTimeout;
	private UserBean defaultUser;
	private Boolean systemObject;
	private Boolean useFullScreenMode;
	private Set locationSpecifiers = new HashSet();

	public LocationImpl() {
	}

	public LocationImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getInactivityTimeout() {
		return inactivityTimeout;
	}

	public void setInactivityTimeout(int inactivityTimeout) {
		this.inactivityTimeout = inactivityTimeout;
	}

	public UserBean getDefaultUser() {
		return defaultUser;
	}

	public void setDefaultUser(UserBean defaultUser) {
		this.defaultUser = defaultUser;
	}

	public Boolean getSystemObject() {
		return systemObject;
	}

	public void setSystemObject(boolean systemObject) {
		this.systemObject = systemObject;
	}

	public Boolean getUseFullScreenMode() {
		return useFullScreenMode;
	}

	public void setUseFullScreenMode(boolean useFullScreenMode) {
		this.useFullScreenMode = useFullScreenMode;
	}

	public Set getLocationSpecifiers() {
		return locationSpecifiers;
	}

	/**
	 * Scans the specifiers in order and returns the first whose type and value both equal the
	 * arguments, or null if none matches.
	 */
	private LocationSpecifierImpl findLocationSpecifier(String type, String value) {
		for(Iterator iterator = locationSpecifiers.iterator(); iterator.hasNext();) {
			final LocationSpecifierImpl specifier = (LocationSpecifierImpl) iterator.next();
			if(specifier.getType().equals(type) && specifier.getValue().equals(value)) {
				return specifier;
			}
		}
		return null;
	}

	public LocationSpecifierBean createLocationSpecifier(String type, String value) throws PersistenceException {
		// A duplicate pair is rejected. The message joins type and value with a space, so type "a"
		// with value "b" gives "a b".
		if(findLocationSpecifier(type, value) != null) {
			throw new PersistenceException(type + ' ' + value);
		}
		// The new specifier joins the set before save, and its included flag stays null until it
		// is set.
		final LocationSpecifierImpl specifier = new LocationSpecifierImpl(type, value);
		locationSpecifiers.add(specifier);
		return save(specifier);
	}

	public void destroyLocationSpecifier(String type, String value) throws PersistenceException {
		// Destroying a pair that is not present throws rather than doing nothing.
		final LocationSpecifierImpl specifier = findLocationSpecifier(type, value);
		if(specifier == null) {
			throw new PersistenceException(type + ' ' + value);
		}
		delete(locationSpecifiers, specifier);
	}

	/**
	 * Copies every setting except the name, then recreates each specifier on the target with the
	 * same type, value and included flag. The target must be a LocationImpl, or the cast throws.
	 */
	public void expand(ConcertoBean concerto, LocationBean location) throws PersistenceException {
		final LocationImpl to = (LocationImpl) location;
		to.description = description;
		to.inactivityTimeout = inactivityTimeout;
		// Plain field assignment, so both locations refer to the same default user object.
		to.defaultUser = defaultUser;
		to.systemObject = systemObject;
		to.useFullScreenMode = useFullScreenMode;
		for(Iterator iterator = locationSpecifiers.iterator(); iterator.hasNext();) {
			final LocationSpecifierImpl specifier = (LocationSpecifierImpl) iterator.next();
			// A null included flag becomes false. If the target already holds a pair,
			// createLocationSpecifier throws and expand stops with the settings above already
			// copied.
			to.createLocationSpecifier(specifier.getType(), specifier.getValue()).setIncluded(Boolean.TRUE.equals(specifier.getIncluded()));
		}
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((LocationImpl) object).name);
	}

}
