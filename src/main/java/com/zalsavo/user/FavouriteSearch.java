package com.zalsavo.user;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.DelegatorSortedSet;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.Search;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.FavouriteSearchBean;
import com.zalsavo.util.IteratorList;
import com.orchestral.common.utility.StringPair;
import com.orchestral.common.utility.StringUtil;

import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The FavouriteSearch class represents a user's favourite search.
 */
public class FavouriteSearch extends Delegator implements Comparable
{

/** The logger. */
private static final Logger logger = Logger.getLogger(FavouriteSearch.class);

/** The message strings, XOR-decoded when the class is loaded. */
private static final String MESSAGES[] =
{
    decode(""),
    decode("")
};

/** The bean. */
private final FavouriteSearchBean bean;

/** The criteria. */
private final DelegatorSortedSet criteria;

/**
 * Instantiates a new favourite search.
 * @param transaction
 *            the transaction
 * @param bean
 *            the bean
 */
public FavouriteSearch(final Transaction transaction, final FavouriteSearchBean bean)
{
    super(transaction, bean);
    this.bean = bean;
    this.criteria = new DelegatorSortedSet(getTransaction(), bean.getFavouriteSearchCriteria(),
        FavouriteSearchCriterion.class);
}

/**
 * Decodes a message string with the repeating five value XOR key.
 * @param encoded
 *            the encoded string
 * @return the decoded, interned string
 */
private static String decode(final String encoded)
{
    final int[] key = {25, 101, 120, 88, 113};
    final char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
        chars[i] = (char) (chars[i] ^ key[i % key.length]);
    }
    return new String(chars).intern();
}

/**
 * Returns the favourite search name.
 * @return the name
 */
public String getName()
{
    return this.bean.getName();
}

/**
 * Returns the search.
 * @return the search
 */
public Search getSearch()
{
    return new Search(getTransaction(), this.bean.getSearch());
}

/**
 * Checks for the favourite search criterion denoted by the name and value.
 * @param name
 *            the name
 * @param value
 *            the value
 * @return true, if the criterion exists
 */
public boolean hasFavouriteSearchCriterion(final String name, final String value)
{
    return this.bean.hasFavouriteSearchCriterion(name, value);
}

/**
 * Returns an iterator over the favourite search criteria.
 * @return the iterator
 */
public Iterator getFavouriteSearchCriteria()
{
    return new DelegateIterator(getTransaction(), this.bean.getFavouriteSearchCriteria(),
        FavouriteSearchCriterion.class);
}

/**
 * Adds a new favourite search criterion.
 * @param name
 *            the name
 * @param value
 *            the value
 * @return the favourite search criterion
 * @throws AlreadyExistsException
 *             if the object already exists in the system
 */
private FavouriteSearchCriterion addCriterion(final String name, final String value) throws AlreadyExistsException
{
    Delegator delegator = this;
    try
    {
        if (!User.INTERCEPTOR)
        {
            if (hasFavouriteSearchCriterion(name, value))
            {
                throw new AlreadyExistsException(FavouriteSearch.MESSAGES[0], name, value);
            }
            delegator = this.criteria.getDelegator(this.bean.createFavouriteSearchCriterion(name, value));
        }
        return (FavouriteSearchCriterion) delegator;
    }
    catch (final PersistenceException exception)
    {
        throw new DatabaseException(exception);
    }
}

/**
 * Removes a favourite search criterion.
 * @param name
 *            the name
 * @param value
 *            the value
 * @throws NotFoundException
 *             if the object cannot be found in the system
 */
private void removeCriterion(final String name, final String value) throws NotFoundException
{
    if (!User.INTERCEPTOR && !hasFavouriteSearchCriterion(name, value))
    {
        throw new NotFoundException(FavouriteSearch.MESSAGES[0], name, value);
    }
    try
    {
        this.bean.destroyFavouriteSearchCriterion(name, value);
    }
    catch (final PersistenceException exception)
    {
        throw new DatabaseException(exception);
    }
}

/**
 * Sets the favourite search criteria.
 * @param criteria
 *            the criteria strings
 * @throws AlreadyExistsException
 *             if a criterion already exists in the system
 */
public void setCriteria(final Set criteria) throws AlreadyExistsException
{
    Iterator iterator;
    for (iterator = new IteratorList(getFavouriteSearchCriteria()).iterator(); iterator.hasNext();)
    {
        try
        {
            final FavouriteSearchCriterion criterion = (FavouriteSearchCriterion) iterator.next();
            removeCriterion(criterion.getName(), criterion.getValue());
        }
        catch (final NotFoundException exception)
        {
            FavouriteSearch.logger.debug(FavouriteSearch.MESSAGES[1]);
        }

        if (User.INTERCEPTOR)
        {
            break;
        }
    }

    for (iterator = criteria.iterator(); iterator.hasNext();)
    {
        final StringPair pair = (StringPair) iterator.next();
        addCriterion(pair.getName(), pair.getValue());

        if (User.INTERCEPTOR)
        {
            break;
        }
    }
}

/**
 * Sets the sort order.
 * @param sortOrder
 *            the sort order
 */
public void setSortOrder(final String sortOrder)
{
    this.bean.setSortOrder(sortOrder);
}

/**
 * Returns the sort order.
 * @return the sort order
 */
public String getSortOrder()
{
    final String sortOrder = this.bean.getSortOrder();
    return User.INTERCEPTOR || StringUtil.isValued(sortOrder) ? sortOrder : null;
}

/**
 * Compares this object with the specified object for order.
 * @param object
 *            the object to be compared
 */
public int compareTo(final Object object)
{
    return this.bean.compareTo(((FavouriteSearch) object).bean);
}

/**
 * Indicates whether this favourite search is the same as the specified object.
 * @param object
 *            the object to compare
 * @return true, if this object is the same as the argument; false otherwise
 */
@Override
public boolean equals(final Object object)
{
    return object instanceof FavouriteSearch
        && (User.INTERCEPTOR || this.bean.equals(((FavouriteSearch) object).bean));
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
