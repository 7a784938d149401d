/*
 * One type/value pair of a location, with an included flag; type and value are fixed when the
 * location creates it, and only the flag can change.
 */
package com.zalsavo.persistence.hibernate.location;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.location.LocationSpecifierBean;

public class LocationSpecifierImpl extends BaseImpl implements LocationSpecifierBean {

	private String type;
	private String value;
	private Boolean included;

	public LocationSpecifierImpl() {
	}

	/**
	 * Package-private, so specifiers are built through LocationImpl, which checks for a duplicate
	 * pair first.
	 */
	LocationSpecifierImpl(String type, String value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public Boolean getIncluded() {
		return included;
	}

	public void setIncluded(boolean included) {
		this.included = included;
	}

}
