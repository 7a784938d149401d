package com.zalsavo;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.Transaction;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * The domain objects of a collection of beans, in their natural order.
 */
public class DelegatorSortedSet<T> extends TreeSet<T> {

	public DelegatorSortedSet(Transaction transaction, Collection<?> beans, Class<T> type) {
		for(Iterator<?> iterator = beans.iterator(); iterator.hasNext();) {
			add(DelegateIterator.wrap(transaction, (BaseBean) iterator.next(), type));
		}
	}

}
