package com.zalsavo.user;

import java.util.Collection;

/**
 * ListPreferences allows user preferences to be set for a particular {@link
 * ListDisplay} such as sortings and tables.
 * 
 */
public interface ListPreferences
{
	/**
	 * Tests whether the given column is hidden from view according to the users 
	 * preferences.
	 * 
	 * @param column The name of the column to test.
	 * @return true if the column is hidden.
	 */
	public boolean isHiddenColumn(String column);
	
	/**
	 * Sets the columns to hide.
	 * 
	 * @param columns The collection of columns.
	 */
	public void setColumnsToHide(Collection<String> columns);
	
	/**
	 * Gets the sorted column.
	 * 
	 * @return The column which to sort the list by.
	 */
	public String getSortedColumn();
	
	/**
	 * Sets the sorted column.
	 * 
	 * @param columnName The column to which to sort the list by.
	 */
	public void setSortedColumn(String columnName);
	
	/**
	 * Tests to see whether the sorting is ascending.
	 * 
	 * @return true for ascending sort.
	 */
	public boolean getSortedColumnAscending();
	
	/**
	 * Sets a flag indicating whether the sorting is ascending.
	 * 
	 * @param ascending Whether the sorting is ascending.
	 */
	public void setSortedColumnAscending(boolean ascending);
}
