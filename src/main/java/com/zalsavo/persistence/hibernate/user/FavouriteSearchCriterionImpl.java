/*
 * A name and value pair belonging to a favourite search, ordered first by name and then by value.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.FavouriteSearchCriterionBean;

public class FavouriteSearchCriterionImpl extends BaseImpl implements FavouriteSearchCriterionBean {

	private String name;
	private String value;

	public FavouriteSearchCriterionImpl() {
	}

	FavouriteSearchCriterionImpl(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * For example, ("x","a") sorts before ("x","b") because the names tie and the values decide; a
	 * null name or value on this object throws NullPointerException.
	 */
	public int compareTo(Object object) {
		final FavouriteSearchCriterionImpl other = (FavouriteSearchCriterionImpl) object;
		final int byName = name.compareTo(other.name);
		return byName != 0 ? byName : value.compareTo(other.value);
	}

}
