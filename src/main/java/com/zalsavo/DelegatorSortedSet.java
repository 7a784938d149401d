package com.zalsavo;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.Transaction;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * The domain objects of a collection of beans, in their natural order. Adding a domain object
 * adds its bean to the collection.
 */
public class DelegatorSortedSet<T> extends TreeSet<T> {

	private final Transaction transaction;
	private final Collection beans;
	private final Class<T> type;

	public DelegatorSortedSet(Transaction transaction, Collection<?> beans, Class<T> type) {
		this.transaction = transaction;
		this.beans = beans;
		this.type = type;
		for(Iterator<?> iterator = beans.iterator(); iterator.hasNext();) {
			super.add(DelegateIterator.wrap(transaction, (BaseBean) iterator.next(), type));
		}
	}

	@Override
	public boolean add(T delegator) {
		final BaseBean bean = ((Delegator) delegator).getDelegate();
		if(!beans.contains(bean)) {
			beans.add(bean);
		}
		return super.add(delegator);
	}

	/**
	 * The domain object of a bean of the collection, wrapped and added the first time.
	 */
	public Delegator getDelegator(BaseBean bean) {
		for(Iterator<T> iterator = iterator(); iterator.hasNext();) {
			final Delegator delegator = (Delegator) iterator.next();
			if(delegator.getDelegate() == bean) {
				return delegator;
			}
		}
		final T delegator = DelegateIterator.wrap(transaction, bean, type);
		super.add(delegator);
		return (Delegator) delegator;
	}

}
