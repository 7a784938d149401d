package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;

/**
 * A criterion of a favourite search: a name and a value.
 */
public interface FavouriteSearchCriterionBean extends BaseBean, Comparable {

	String getName();

	String getValue();

}
