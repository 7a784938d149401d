/*
 * Wraps a persisted history entry bean, exposing its entity, its owning history and its creation
 * and last-access dates, and keeps a map of its subscriptions keyed by the Identifier of each
 * subscription's notification. Creating, destroying and getting a subscription all check that map
 * first, then act on the bean and mark the map dirty after any change. A PersistenceException is
 * rethrown as DatabaseException. Ordering, equality and hashing all come from the bean, which
 * History's entryComparator uses to break ties between equal dates.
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
import com.zalsavo.contextor.Context;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.user.HistoryEntryBean;
import com.zalsavo.persistence.user.notification.HistoryEntrySubscriptionBean;
import com.zalsavo.persistence.user.notification.NotificationBean;
import com.zalsavo.user.notification.HistoryEntrySubscription;
import com.zalsavo.user.notification.Notification;
import com.zalsavo.util.Pair;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HistoryEntry extends Delegator implements Entry
{
	/**
	 * Decoded once during static initialisation.
	 */
	private static final String SUBSCRIPTION_MESSAGE = decode("");

	private final HistoryEntryBean bean;
	private final IdentifierMap subscriptions;

	public HistoryEntry(final Transaction tx, final HistoryEntryBean historyEntryBean)
	{
		super(tx, historyEntryBean);
		bean = historyEntryBean;

		// Filled from the bean's subscription collection through DelegateIterator. The identifier
		// factory casts each element to HistoryEntrySubscription.
		subscriptions = new IdentifierMap(new IteratorFactory() {
			public Iterator getIterator()
			{
				return new DelegateIterator(tx, historyEntryBean.getHistoryEntrySubscriptions(), HistoryEntrySubscription.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object o)
			{
				return new Identifier(((HistoryEntrySubscription) o).getNotification());
			}
		});
	}

	// Strings are stored XOR-encoded and decoded when the class is loaded.
	private static String decode(final String encoded)
	{
		// Uses a different five-value key cycle from History.decode, so the two methods cannot be
		// swapped for each other.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 79;
					break;
				case 1:
					key = 18;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public Entity getEntity()
	{
		// Each call builds a new Entity wrapper on the same transaction. History uses it both as
		// the map key and to destroy entries.
		return new Entity(getTransaction(), bean.getEntity());
	}

	public History getHistory()
	{
		// Returns a fresh History with its own newly built maps, not the instance that created
		// this entry.
		return new History(getTransaction(), bean.getHistory());
	}

	public Date getDateCreated()
	{
		return bean.getDateCreated();
	}

	public Date getDateLastAccessed()
	{
		return bean.getDateLastAccessed();
	}

	public void setDateCreated(Date dateCreated)
	{
		// Writes straight to the bean. History.createOrUpdateHistoryEntry sets the creation date
		// only when it creates an entry.
		bean.setDateCreated(dateCreated);
	}

	public void setDateLastAccessed(Date dateLastAccessed)
	{
		// Writes straight to the bean. History sets this on creation and again each time an
		// existing entry is reused.
		bean.setDateLastAccessed(dateLastAccessed);
	}

	public boolean hasHistoryEntrySubscription(final Notification notification)
	{
		return subscriptions.containsKey(new Identifier(notification));
	}

	public Iterator getUnsubscribedNotifications(final ContextView contextView)
	{
		try {
			return bean.getUnsubscribedNotifications((ContextViewBean) contextView.getDelegate());
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public Iterator getHistoryEntrySubscriptions()
	{
		return bean.getHistoryEntrySubscriptions().iterator();
	}

	public HistoryEntrySubscription createHistoryEntrySubscription(final Notification notification) throws AlreadyExistsException
	{
		// A duplicate subscription for the same notification throws AlreadyExistsException before
		// the bean is touched.
		if (hasHistoryEntrySubscription(notification)) {
			throw new AlreadyExistsException(SUBSCRIPTION_MESSAGE, notification);
		}

		try {
			HistoryEntrySubscription subscription = new HistoryEntrySubscription(getTransaction(), bean.createHistoryEntrySubscription((NotificationBean) notification.getDelegate()));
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

	public void destroyHistoryEntrySubscription(final Notification notification) throws NotFoundException
	{
		if (!hasHistoryEntrySubscription(notification)) {
			throw new NotFoundException(SUBSCRIPTION_MESSAGE, notification);
		}
		try {
			// Fetches the subscription bean by the notification's delegate and destroys that bean,
			// then marks the map dirty.
			HistoryEntrySubscriptionBean historyEntrySubscription = bean.getHistoryEntrySubscription((NotificationBean) notification.getDelegate());
			bean.destroyHistoryEntrySubscription(historyEntrySubscription);
			subscriptions.markDirty();
		}
		catch (PersistenceException exception) {
			throw new DatabaseException(exception);
		}
	}

	public HistoryEntrySubscription getHistoryEntrySubscription(final Notification notification) throws NotFoundException
	{
		if (!hasHistoryEntrySubscription(notification)) {
			throw new NotFoundException(SUBSCRIPTION_MESSAGE, notification);
		}

		return (HistoryEntrySubscription) subscriptions.get(new Identifier(notification));
	}

	public List<Pair<String, String>> getColumnValues(final Context ctx)
	{
		// Throws UnsupportedOperationException for every context.
		throw new UnsupportedOperationException();
	}

	public int compareTo(final Object o)
	{
		// Compares the underlying beans. A null argument raises NullPointerException, and an
		// argument that is not a HistoryEntry raises ClassCastException.
		return bean.compareTo(((HistoryEntry) o).getDelegate());
	}

	@Override
	public boolean equals(final Object o)
	{
		// The instanceof check rejects other types before compareTo casts, so equality means the
		// beans compare as zero, while hashCode uses the bean's hash.
		return o instanceof HistoryEntry && compareTo(o) == 0;
	}

	@Override
	public int hashCode()
	{
		return bean.hashCode();
	}
}
