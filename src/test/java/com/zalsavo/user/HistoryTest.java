/*
 * Tests a user's browsing history over entities of a context view: how entries are updated and
 * capped, how a history and its entries subscribe to notifications, and how evaluated access
 * levels are kept per address. Helpers save a user added to the root bean's users, an entity made
 * by the view's bean, and a notification whose private contextView field is set by reflection.
 * Every test works in the thread's transaction. close() flushes the session, so pending writes
 * reach the database, before it rolls back and clears the transaction from the manager.
 */
package com.zalsavo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.NotFoundException;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.contextview.EEntityAccessLevel;
import com.zalsavo.contextview.Entity;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.persistence.hibernate.user.notification.NotificationImpl;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.user.notification.Notification;
import com.zalsavo.util.IteratorList;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

/**
 * Browsing history, its subscriptions, and the access levels kept per entity; all need entities of a context view.
 */
public class HistoryTest {

	/**
	 * Read once per test, because JUnit 4 builds a new instance for each test method.
	 */
	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		((TransactionImpl) tx).getSession().flush();
		// Undoes the work of the test that was not committed.
		tx.rollBack();
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	/**
	 * Adds the user to the root's users and saves it, then wraps the bean.
	 */
	private User user(String userID) throws Exception {
		final UserImpl user = new UserImpl(userID, false);
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(user);
		tx.save(user);
		return new User(tx, user);
	}

	/** The view makes its entities from a context only inside its package or through the retrying resolver. */
	private Entity entity(ContextView view, String entityId) throws Exception {
		return new Entity(tx, ((ContextViewBean) view.getDelegate()).createEntity(entityId, true));
	}

	/** No line of the project makes a notification. */
	private Notification notification(ContextView view) throws Exception {
		final NotificationImpl bean = new NotificationImpl();
		// The private field is set directly, so the notification belongs to the given view.
		final Field contextView = NotificationImpl.class.getDeclaredField("contextView");
		contextView.setAccessible(true);
		contextView.set(bean, view.getDelegate());
		tx.save(bean);
		return new Notification(tx, bean);
	}

	@Test
	public void anAccessUpdatesItsEntryAndTheLeastRecentlyAccessedIsDroppedPastTheCap() throws Exception {
		final ContextView view = ContextViewManager.createContextView("history-cap");
		final User user = user("history-user");
		final Entity kept = entity(view, "h-kept");
		// The first access for an entity creates the entry, and the date is then forced back to
		// epoch 0 to show the next access changes it.
		final HistoryEntry entry = user.createOrUpdateHistoryEntry(view, kept);
		entry.setDateLastAccessed(new Date(0));
		// A second access to the same entity gives back the same entry and moves its date past 0.
		assertEquals(entry, user.createOrUpdateHistoryEntry(view, kept));
		assertTrue(entry.getDateLastAccessed().getTime() > 0);
		// At 1000 ms, the least recent date of all the entries, because kept now holds the current
		// time.
		final Entity oldest = entity(view, "h-oldest");
		user.createOrUpdateHistoryEntry(view, oldest).setDateLastAccessed(new Date(1000));
		// i runs from 2 to MAXIMUM_ENTRIES - 1, each at i * 1000 ms, so together with kept and
		// oldest the history holds exactly MAXIMUM_ENTRIES entries.
		for(int i = 2; i < History.MAXIMUM_ENTRIES; i++) {
			user.createOrUpdateHistoryEntry(view, entity(view, "h-" + i)).setDateLastAccessed(new Date(i * 1000L));
		}
		// One more entity takes the history past the cap, so one entry has to go.
		final History history = user.createOrUpdateHistoryEntry(view, entity(view, "h-new")).getHistory();
		// The size stays at the cap, and the dropped entry is the one at 1000 ms.
		assertEquals(History.MAXIMUM_ENTRIES, ((HistoryBean) history.getDelegate()).getHistoryEntries().size());
		assertNull(history.getHistoryEntry(oldest));
		assertNotNull(history.getHistoryEntry(kept));
	}

	@Test
	public void aHistoryAndItsEntriesSubscribeToANotificationOnce() throws Exception {
		final ContextView view = ContextViewManager.createContextView("history-subscriptions");
		final HistoryEntry entry = user("subscriber").createOrUpdateHistoryEntry(view, entity(view, "s-1"));
		final History history = entry.getHistory();
		final Notification chosen = notification(view);
		final Notification other = notification(view);
		// The history subscribes to chosen once, so a second attempt throws
		// AlreadyExistsException.
		history.createHistorySubscription(chosen);
		try {
			history.createHistorySubscription(chosen);
			fail();
		} catch(AlreadyExistsException e) {
		}
		// Only other is left unsubscribed; the iterator gives the beans, so it is compared with
		// other's delegate, and IteratorList gives the iterator a list's equality.
		assertEquals(Collections.singletonList(other.getDelegate()), new IteratorList(history.getUnsubscribedNotifications(view)));
		entry.createHistoryEntrySubscription(other);
		// An entry's subscriptions are kept apart from its history's, so chosen, which the history
		// subscribes to, is not counted for the entry.
		assertTrue(entry.hasHistoryEntrySubscription(other) && !entry.hasHistoryEntrySubscription(chosen));
		history.destroyHistorySubscription(chosen);
		assertFalse(history.hasHistorySubscription(chosen));
		try {
			// Destroying a subscription that is already gone throws NotFoundException.
			history.destroyHistorySubscription(chosen);
			fail();
		} catch(NotFoundException e) {
		}
	}

	@Test
	public void anEvaluatedAccessLevelIsKeptPerAddressAndDestroyedWithRetry() throws Exception {
		final ContextView view = ContextViewManager.createContextView("history-access-levels");
		final Entity entity = entity(view, "a-1");
		final User user = user("access-level-user");
		// An IP literal is parsed without a name lookup.
		final InetAddress address = InetAddress.getByName("10.0.0.1");
		final EvaluatedEntityAccessLevel level = user.createEvaluatedEntityAccessLevel(entity, address, EEntityAccessLevel.LIST_ONLY);
		assertEquals(EEntityAccessLevel.LIST_ONLY, user.getEvaluatedEntityAccessLevel(entity, address, false).getAccessLevel());
		assertNull(user.getEvaluatedEntityAccessLevel(entity, InetAddress.getByName("10.0.0.2"), false));
		// Commits the user and level, so the separate transaction the action uses can see them.
		tx.commit(); // the action runs in a transaction of its own
		ConcertoTransactionManager.executeWithRetry(new DestroyEvaluatedEntityAccessLevelAction(user, level), 2);
		// Clearing drops the objects this transaction holds, so the load below reads the user
		// again rather than a copy cached before the action ran.
		tx.clear();
		assertTrue(((UserImpl) SessionUtil.load(tx, UserImpl.class, user.getUniqueID())).getEvaluatedEntityAccessLevels().isEmpty());
	}

}
