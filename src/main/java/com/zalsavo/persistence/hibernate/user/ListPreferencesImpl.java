/*
 * Keeps one named set of list display preferences: which columns are hidden, which column is
 * sorted, and in which direction. It implements BaseImpl.Named, and UserImpl looks it up by name
 * through the inherited find.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.ListPreferencesBean;

import java.util.HashSet;
import java.util.Set;

public class ListPreferencesImpl extends BaseImpl implements ListPreferencesBean, BaseImpl.Named {

	private String name;
	private Set hiddenColumns = new HashSet();
	private String sortedColumn;
	private Boolean sortedColumnAscending;

	public ListPreferencesImpl() {
	}

	ListPreferencesImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Set getHiddenColumns() {
		return hiddenColumns;
	}

	public String getSortedColumn() {
		return sortedColumn;
	}

	public void setSortedColumn(String sortedColumn) {
		this.sortedColumn = sortedColumn;
	}

	public Boolean getSortedColumnAscending() {
		return sortedColumnAscending;
	}

	/**
	 * The argument is boxed, so the Boolean getter returns null until this is first called.
	 */
	public void setSortedColumnAscending(boolean ascending) {
		sortedColumnAscending = ascending;
	}

}
