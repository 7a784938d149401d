package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;

import java.util.Set;

/**
 * How a user sees a list: its hidden columns and its sort order.
 */
public interface ListPreferencesBean extends BaseBean {

	Set getHiddenColumns();

	String getSortedColumn();

	void setSortedColumn(String sortedColumn);

	Boolean getSortedColumnAscending();

	void setSortedColumnAscending(boolean ascending);

}
