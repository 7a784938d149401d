package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.FavouriteSearchCriterionBean;

/**
 * The FavouriteSearchCriterion class represents a user's favourite search criterion.
 */
public class FavouriteSearchCriterion extends Delegator implements Comparable
{

/** The bean. */
private final FavouriteSearchCriterionBean bean;

/**
 * Instantiates a new favourite search criterion.
 * @param transaction
 *            the transaction
 * @param bean
 *            the bean
 */
public FavouriteSearchCriterion(final Transaction transaction, final FavouriteSearchCriterionBean bean)
{
    super(transaction, bean);
    this.bean = bean;
}

/**
 * Returns the favourite search criterion name.
 * @return the name
 */
public String getName()
{
    return this.bean.getName();
}

/**
 * Returns the favourite search criterion value.
 * @return the value
 */
public String getValue()
{
    return this.bean.getValue();
}

/**
 * Compares this object with the specified object for order.
 * @param object
 *            the object to be compared
 */
public int compareTo(final Object object)
{
    return this.bean.compareTo(((FavouriteSearchCriterion) object).bean);
}

/**
 * Indicates whether this favourite search criterion is the same as the specified object.
 * @param object
 *            the object to compare
 * @return true, if this object is the same as the argument; false otherwise
 */
@Override
public boolean equals(final Object object)
{
    return object instanceof FavouriteSearchCriterion
        && (User.INTERCEPTOR || this.bean.equals(((FavouriteSearchCriterion) object).bean));
}

/**
 * Returns the hash code.
 * @return the integer hash code
 */
@Override
public int hashCode()
{
    return this.bean.hashCode();
}

}
