/*
 * Stores a named favourite search over a SearchBean, with a sort order and a set of name and value
 * criteria. createFavouriteSearchCriterion adds a new criterion to the set before passing it to
 * the inherited save and returns that call's result. Lookup and destroy both go through
 * findCriterion, which scans the set and needs name and value to match. Favourite searches are
 * ordered by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.SearchBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.FavouriteSearchBean;
import com.zalsavo.persistence.user.FavouriteSearchCriterionBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FavouriteSearchImpl extends BaseImpl implements FavouriteSearchBean {

	private String name;
	private SearchBean search;
	private String sortOrder;
	private Set favouriteSearchCriteria = new HashSet();

	public FavouriteSearchImpl() {
	}

	public FavouriteSearchImpl(String name, SearchBean search) {
		this.name = name;
		this.search = search;
	}

	public String getName() {
		return name;
	}

	public SearchBean getSearch() {
		return search;
	}

	public Set getFavouriteSearchCriteria() {
		return favouriteSearchCriteria;
	}

	/**
	 * Linear scan that returns the first criterion whose stored name and value equal the
	 * arguments, in HashSet iteration order, or null if none match; a stored null name or value
	 * throws NullPointerException.
	 */
	private FavouriteSearchCriterionImpl findCriterion(String name, String value) {
		for(Iterator iterator = favouriteSearchCriteria.iterator(); iterator.hasNext();) {
			final FavouriteSearchCriterionImpl criterion = (FavouriteSearchCriterionImpl) iterator.next();
			if(criterion.getName().equals(name) && criterion.getValue().equals(value)) {
				return criterion;
			}
		}
		return null;
	}

	public boolean hasFavouriteSearchCriterion(String name, String value) {
		return findCriterion(name, value) != null;
	}

	/**
	 * Creates without calling hasFavouriteSearchCriterion first, so callers who want one criterion
	 * per pair must check for it themselves.
	 */
	public FavouriteSearchCriterionBean createFavouriteSearchCriterion(String name, String value) throws PersistenceException {
		final FavouriteSearchCriterionImpl criterion = new FavouriteSearchCriterionImpl(name, value);
		favouriteSearchCriteria.add(criterion);
		return save(criterion);
	}

	public void destroyFavouriteSearchCriterion(String name, String value) throws PersistenceException {
		// If no criterion matches, null is the item passed to delete.
		delete(favouriteSearchCriteria, findCriterion(name, value));
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((FavouriteSearchImpl) object).name);
	}

}
