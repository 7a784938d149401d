/*
 * Groups a search's filter fields and filter buttons in two sets, each handed out live by its
 * getter.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.SearchFilterBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.HashSet;
import java.util.Set;

public class SearchFilterImpl extends BaseImpl implements SearchFilterBean {

	/**
	 * Callers add and remove entries through the returned raw Set.
	 */
	private Set<FilterFieldImpl> filterFields = new HashSet<FilterFieldImpl>();
	private Set<FilterButtonImpl> filterButtons = new HashSet<FilterButtonImpl>();

	public Set getFilterFields() {
		return filterFields;
	}

	public Set getFilterButtons() {
		return filterButtons;
	}

}
