/*
 * Wraps an iterator over persistence beans so that next returns a domain object for each bean,
 * built reflectively by wrap. hasNext and remove go straight to the underlying iterator, and
 * DelegatorSortedSet calls wrap directly.
 */
package com.zalsavo;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.Transaction;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Iterator;

/**
 * Iterates over a collection of beans, handing out the domain object of each: it is built by its
 * (Transaction, bean) constructor.
 */
public class DelegateIterator<T> implements Iterator<T> {

	private final Transaction transaction;
	private final Iterator<?> beans;
	private final Class<T> type;

	public DelegateIterator(Transaction transaction, Collection<?> beans, Class<T> type) {
		this.transaction = transaction;
		// The Collection form takes the collection's own iterator, so remove deletes from that
		// collection.
		this.beans = beans.iterator();
		this.type = type;
	}

	public DelegateIterator(Transaction transaction, Iterator<?> beans, Class<T> type) {
		this.transaction = transaction;
		this.beans = beans;
		this.type = type;
	}

	public boolean hasNext() {
		return beans.hasNext();
	}

	public T next() {
		return wrap(transaction, (BaseBean) beans.next(), type);
	}

	public void remove() {
		beans.remove();
	}

	static <T> T wrap(Transaction transaction, BaseBean bean, Class<T> type) {
		for(Constructor<?> constructor : type.getDeclaredConstructors()) {
			final Class<?>[] parameters = constructor.getParameterTypes();
			// A constructor qualifies when it has two parameters, the first able to receive a
			// Transaction and the second an instance of the bean's class; for example,
			// Application(Transaction, ApplicationBean) matches an ApplicationBean. The first
			// match in getDeclaredConstructors order wins.
			if(parameters.length == 2 && parameters[0].isAssignableFrom(Transaction.class)
					&& parameters[1].isInstance(bean)) {
				try {
					// setAccessible lets non-public constructors, such as package-private ones, be
					// called too.
					constructor.setAccessible(true);
					return type.cast(constructor.newInstance(transaction, bean));
				} catch(Exception e) {
					throw new DelegateWrappingException(e);
				}
			}
		}
		throw new DelegateWrappingException(new NoSuchMethodException(type.getName()));
	}

}
