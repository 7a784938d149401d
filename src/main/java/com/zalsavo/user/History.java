/*
 * Wraps a persisted user history bean and keeps two maps over it: entries keyed by the Identifier
 * of each entry's entity, and subscriptions keyed by the Identifier of each subscription's
 * notification. Each change is made on the bean first, and then the matching IdentifierMap is
 * marked dirty. createOrUpdateHistoryEntry either refreshes an existing entry's last-access date
 * or, once the map holds MAXIMUM_ENTRIES, evicts entries in an order set by entryComparator before
 * it adds the new one. A PersistenceException is rethrown as DatabaseException. Looking up an
 * absent item throws NotFoundException, and adding a duplicate subscription throws
 * AlreadyExistsException.
 */
package com.zalsavo.user;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextview.ContextAppenderException;
import com.zalsavo.contextview.ContextAppenderInitialisationException;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.persistence.user.notification.HistorySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;
import com.zalsavo.user.notification.HistorySubscription;
import com.zalsavo.user.notification.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import nz.co.aldazo.util.DateComparator;
import nz.co.aldazo.util.ReverseComparator;

import org.apache.log4j.Logger;

public class History extends Delegator implements Comparable
{
	/**
	 * All five constants pass through decode during static initialisation, before any instance
	 * exists.
	 */
	private static final String QUERY_PARAMETER = decode("");
	private static final String QUERY_FAILED_MESSAGE = decode("");
	private static final String QUERY = decode("");
	private static final String SUBSCRIPTION_MESSAGE = decode("");
	private static final String ENTRY_NOT_FOUND_MESSAGE = decode("");

	private static final Logger logger = Logger.getLogger(History.class);
	/**
	 * Orders entries by last-access date through a ReverseComparator wrapped around
	 * DateComparator. When two dates are equal it falls back to HistoryEntry.compareTo, so two
	 * different entries with the same date still get a definite order.
	 */
	private static final Comparator<HistoryEntry> entryComparator = new Comparator<HistoryEntry>() {
		private final Comparator<Date> dateComparator = new ReverseComparator(new DateComparator());

		public int compare(HistoryEntry lhs, HistoryEntry rhs)
		{
			int c = dateComparator.compare(lhs.getDateLastAccessed(), rhs.getDateLastAccessed());
			return c != 0 ? c : lhs.compareTo(rhs);
		}
	};

	/**
	 * Cap on stored entries. When the map holds this many or more, createOrUpdateHistoryEntry
	 * evicts entries before it creates a new one.
	 */
	public static final int MAXIMUM_ENTRIES = 50;

	private final HistoryBean bean;
	/**
	 * Keyed by new Identifier(entry.getEntity()). hasHistoryEntry and getHistoryEntry build the
	 * same kind of key from the entity they are given.
	 */
	private final IdentifierMap entries;
	/**
	 * Keyed by the Identifier of each subscription's notification, filled from the bean's
	 * subscription collection.
	 */
	private final IdentifierMap subscriptions;

	public History(final Transaction tx, final HistoryBean historyBean)
	{
		super(tx, historyBean);
		bean = historyBean;

		// The identifier factories cast each element to HistoryEntry or HistorySubscription, so
		// the DelegateIterator built over the bean's collection must yield that type.
		entries = new IdentifierMap(new IteratorFactory() {
			public Iterator getIterator()
			{
				return new DelegateIterator(tx, historyBean.getHistoryEntries(), HistoryEntry.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object o)
			{
				return new Identifier(((HistoryEntry) o).getEntity());
			}
		});

		subscriptions = new IdentifierMap(new IteratorFactory() {
			public Iterator getIterator()
			{
				return new DelegateIterator(tx, historyBean.getHistorySubscriptions(), HistorySubscription.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object o)
			{
				return new Identifier(((HistorySubscription) o).getNotification());
			}
		});
	}

	// Strings are stored XOR-encoded and decoded when the class is loaded.
	private static String decode(final String encoded)
	{
		// The key depends only on i % 5 and cycles through five values. Because XOR is its own
		// inverse, applying the same cycle a second time restores the input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 99;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 116;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}

	public ContextView getContextView()
	{
		return new ContextView(getTransaction(), bean.getContextView());
	}

	public User getUser()
	{
		return new User(getTransaction(), bean.getUser());
	}

	private boolean hasHistoryEntry(final Entity entity)
	{
		return entries.containsKey(new Identifier(entity));
	}

	public HistoryEntry getHistoryEntry(final Entity entity)
	{
		return (HistoryEntry) entries.get(new Identifier(entity));
	}

	public HistoryEntries getHistoryEntries(final ClientSession session) throws ContextAppenderInitialisationException, ContextAppenderException
	{
		try {
			// Casts the transaction to TransactionImpl to reach its Hibernate session, so any
			// other Transaction implementation raises ClassCastException here.
			Query query = ((TransactionImpl) getTransaction()).getSession().createQuery(QUERY);
			// Binds the query parameter to this history's own delegate bean.
			query.setEntity(QUERY_PARAMETER, getDelegate());
			query.list();
		}
		catch (HibernateException exception) {
			// A HibernateException is only logged as a warning, and the method still goes on to
			// return the entries.
			logger.warn(QUERY_FAILED_MESSAGE, exception);
		}

		// HistoryEntries is built over entries.values() and a context view taken from this
		// history's bean.
		return new HistoryEntries(getContextView(), entries.values(), session);
	}

	public HistoryEntry createOrUpdateHistoryEntry(final Entity entity)
	{
		final Date now = new Date();

		// An existing entry only has its last-access date moved to now. Its creation date and the
		// entry count stay unchanged.
		if (hasHistoryEntry(entity)) {
			HistoryEntry entry = (HistoryEntry) entries.get(new Identifier(entity));
			entry.setDateLastAccessed(now);
			return entry;
		}

		try {
			if (entries.size() >= MAXIMUM_ENTRIES) {
				List<HistoryEntry> list = new ArrayList<HistoryEntry>(entries.values());
				Collections.sort(list, entryComparator);
				// After sorting, the list is reversed, so eviction starts from the entry that
				// entryComparator would place last.
				Collections.reverse(list);

				Iterator iterator = list.iterator();
				// list.size() drops with each iterator.remove(), so the loop stops at
				// MAXIMUM_ENTRIES - 1 entries. With 50 entries one is destroyed, and with 52 three
				// are, which leaves room for the new entry to bring the count back to 50.
				while (list.size() >= MAXIMUM_ENTRIES && iterator.hasNext()) {
					HistoryEntry entry = (HistoryEntry) iterator.next();
					// Each entry is destroyed through the bean, using the evicted entry's entity.
					// Removing it from the local list only tracks how many entries remain.
					bean.destroyHistoryEntry((EntityBean) entry.getEntity().getDelegate());
					iterator.remove();
				}
			}

			// The new entry is created on the bean for the entity's delegate. The entries map is
			// then marked dirty, as after every change to the bean's entries.
			HistoryEntry entry = new HistoryEntry(getTransaction(), bean.createHistoryEntry((EntityBean) entity.getDelegate()));
			entries.markDirty();

			// Both dates are set to the same now that was captured at the start of the call.
			entry.setDateCreated(now);
			entry.setDateLastAccessed(now);

			return entry;
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public void destroyHistoryEntry(final Entity entity) throws NotFoundException
	{
		// Checks the map first, so an entity with no entry gives a NotFoundException carrying its
		// entity id and never reaches the bean.
		if (!hasHistoryEntry(entity)) {
			throw new NotFoundException(ENTRY_NOT_FOUND_MESSAGE, entity.getEntityId());
		}
		try {
			bean.destroyHistoryEntry((EntityBean) entity.getDelegate());
			entries.markDirty();
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public void clearHistory()
	{
		// Destroys every entry through the bean and marks the map dirty after each one. The first
		// PersistenceException stops the loop and leaves the entries not yet reached in place.
		Iterator iterator = entries.values().iterator();
		while (iterator.hasNext()) {
			try {
				HistoryEntry entry = (HistoryEntry) iterator.next();
				bean.destroyHistoryEntry((EntityBean) entry.getEntity().getDelegate());
				entries.markDirty();
			}
			catch (PersistenceException exception) {
				throw new DatabaseException(exception);
			}
		}
	}

	public boolean hasHistorySubscription(final Notification notification)
	{
		return subscriptions.containsKey(new Identifier(notification));
	}

	public Iterator getUnsubscribedNotifications(final ContextView contextView)
	{
		try {
			// Delegates to the bean, with the context view's delegate cast to ContextViewBean.
			return bean.getUnsubscribedNotifications((ContextViewBean) contextView.getDelegate());
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public Iterator getHistorySubscriptions()
	{
		// Returns the bean's raw collection iterator, not the DelegateIterator that fills the
		// subscriptions map.
		return bean.getHistorySubscriptions().iterator();
	}

	public HistorySubscription createHistorySubscription(final Notification notification) throws AlreadyExistsException
	{
		// A second subscription for the same notification is refused with AlreadyExistsException
		// before the bean is touched.
		if (hasHistorySubscription(notification)) {
			throw new AlreadyExistsException(SUBSCRIPTION_MESSAGE, notification);
		}

		try {
			HistorySubscription subscription = new HistorySubscription(getTransaction(), bean.createHistorySubscription((NotificationBean) notification.getDelegate()));
			subscriptions.markDirty();

			// New subscriptions start at EImportance.NORMAL, which is set after the map has been
			// marked dirty.
			subscription.setImportance(EImportance.NORMAL);
			return subscription;
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public void destroyHistorySubscription(final Notification notification) throws NotFoundException
	{
		if (!hasHistorySubscription(notification)) {
			throw new NotFoundException(SUBSCRIPTION_MESSAGE, notification);
		}
		try {
			// Fetches the subscription bean by the notification's delegate and destroys that bean.
			HistorySubscriptionBean historySubscription = bean.getHistorySubscription((NotificationBean) notification.getDelegate());
			bean.destroyHistorySubscription(historySubscription);
			subscriptions.markDirty();
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public HistorySubscription getHistorySubscription(final Notification notification) throws NotFoundException
	{
		if (!hasHistorySubscription(notification)) {
			throw new NotFoundException(SUBSCRIPTION_MESSAGE, notification);
		}

		return (HistorySubscription) subscriptions.get(new Identifier(notification));
	}

	public int compareTo(final Object o)
	{
		// Compares the underlying beans. A null argument raises NullPointerException, and an
		// argument that is not a History raises ClassCastException.
		return bean.compareTo(((History) o).getDelegate());
	}

	@Override
	public boolean equals(final Object o)
	{
		// Both equals and hashCode rest on the bean, so two wrappers around the same bean are
		// equal and hash alike.
		return o instanceof History && bean.equals(((History) o).bean);
	}

	@Override
	public int hashCode()
	{
		return bean.hashCode();
	}
}
