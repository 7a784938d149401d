/*
 * Describes a named saved search: the SearchBean it runs, a sort order and a set of name and value
 * criteria.
 */
package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.SearchBean;

import java.util.Set;

/**
 * A search a user keeps with its criteria and sort order.
 */
public interface FavouriteSearchBean extends BaseBean, Comparable {

	String getName();

	SearchBean getSearch();

	Set getFavouriteSearchCriteria();

	/**
	 * Criteria are checked, created and destroyed by the same name and value pair.
	 */
	boolean hasFavouriteSearchCriterion(String name, String value);

	FavouriteSearchCriterionBean createFavouriteSearchCriterion(String name, String value) throws PersistenceException;

	void destroyFavouriteSearchCriterion(String name, String value) throws PersistenceException;

	String getSortOrder();

	void setSortOrder(String sortOrder);

}
