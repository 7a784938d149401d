/*
 * Reads and writes a user's list preferences directly on the persisted record: the hidden column
 * names, the sorted column and its direction.
 */
package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.ListPreferencesBean;

import java.util.Collection;

/**
 * The preferences a user keeps for a list.
 */
class UserListPreferences extends Delegator implements ListPreferences {

	private final ListPreferencesBean bean;

	UserListPreferences(Transaction transaction, ListPreferencesBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public boolean isHiddenColumn(String column) {
		// A column counts as hidden only when its name is in the stored set exactly as given.
		return bean.getHiddenColumns().contains(column);
	}

	public void setColumnsToHide(Collection<String> columns) {
		// Replaces the hidden set in place: it is cleared, then filled from the given names.
		bean.getHiddenColumns().clear();
		bean.getHiddenColumns().addAll(columns);
	}

	public String getSortedColumn() {
		return bean.getSortedColumn();
	}

	public void setSortedColumn(String columnName) {
		bean.setSortedColumn(columnName);
	}

	public boolean getSortedColumnAscending() {
		// The direction is turned into a boolean through the base class's getPrimitive.
		return getPrimitive(bean.getSortedColumnAscending());
	}

	public void setSortedColumnAscending(boolean ascending) {
		bean.setSortedColumnAscending(ascending);
	}

}
