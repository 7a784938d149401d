package com.zalsavo.sqlSearch;

import java.util.List;

/**
 * The rows an SQL search returned: the column names, each row's values in column order, and
 * whether the disclaimer goes with them.
 */
public class SqlSearchResults {

	private final List<String> columnNames;
	private final List<String[]> rows;
	private final boolean displayDisclaimer;

	public SqlSearchResults(List<String> columnNames, List<String[]> rows, boolean displayDisclaimer) {
		this.columnNames = columnNames;
		this.rows = rows;
		this.displayDisclaimer = displayDisclaimer;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public List<String[]> getRows() {
		return rows;
	}

	public boolean isDisplayDisclaimer() {
		return displayDisclaimer;
	}

}
