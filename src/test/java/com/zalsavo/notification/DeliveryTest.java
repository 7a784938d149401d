/*
 * Tests notification delivery against committed data. The first test calls
 * InternalMessageDeliveryDriver directly with a proxied Delivery. The second passes a proxied
 * Event to QueuingEventListener and waits for the driver's ack. Both read results back through
 * received(), which clears the session and queries MessageInstanceImpl rows by user id. close only
 * closes and unsets the transaction, so committed rows stay, and each test uses its own user, view
 * and entity names.
 */
package com.zalsavo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DelegateIterator;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.contextview.Entity;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.notification.driver.EventDriver;
import com.zalsavo.notification.driver.InternalMessageDeliveryDriver;
import com.zalsavo.notification.driver.QueuingEventListener;
import com.zalsavo.notification.engine.Delivery;
import com.zalsavo.notification.engine.Event;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.user.UserImpl;
import com.zalsavo.persistence.hibernate.user.notification.NotificationImpl;
import com.zalsavo.user.MessageInstance;
import com.zalsavo.user.User;
import com.zalsavo.user.notification.Notification;
import com.zalsavo.util.IteratorList;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.sf.hibernate.Hibernate;

import org.junit.After;
import org.junit.Test;

/**
 * The internal driver and the engine's routing; both commit, since the driver works in a transaction of its own.
 */
public class DeliveryTest {

	private final Transaction tx = ConcertoTransactionManager.getTransaction();

	@After
	public void close() throws Exception {
		tx.close();
		ConcertoTransactionManager.setTransaction(null);
	}

	private User user(String userID) throws Exception {
		final UserImpl user = new UserImpl(userID, false);
		((ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase()).getConcerto(tx).getUsers().add(user);
		tx.save(user);
		return new User(tx, user);
	}

	/** The messages the user received, read in a fresh session. */
	private List<MessageInstance> received(User user) throws Exception {
		// Clearing drops the objects cached in this session, so the query returns what was
		// committed rather than instances still held here.
		tx.clear();
		// The HQL binds the user id as a single string parameter; DelegateIterator wraps each row
		// as a MessageInstance for tx and IteratorList turns the iteration into a list.
		return new IteratorList<MessageInstance>(new DelegateIterator<MessageInstance>(tx, ((TransactionImpl) tx).getSession().find(
				"from MessageInstanceImpl i where i.user.userID = ?", user.getUserID(), Hibernate.STRING), MessageInstance.class));
	}

	/**
	 * Sets a field by reflection, bypassing setters; getDeclaredField looks only at the bean's own
	 * class, so the named field must be declared there and not in a superclass.
	 */
	private static void set(Object bean, String name, Object value) throws Exception {
		final Field field = bean.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(bean, value);
	}

	@Test
	public void theInternalDriverDeliversAMessageToAPortalUser() throws Exception {
		final User recipient = user("delivery-recipient");
		final ContextView view = ContextViewManager.createContextView("delivery-view");
		tx.commit();
		// The proxy answers four getters by method name and returns null for every other method,
		// so any other Delivery getter the driver calls sees null.
		final Delivery delivery = (Delivery) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Delivery.class},
				(proxy, method, args) -> method.getName().equals("getRecipient") ? recipient
						: method.getName().equals("getImportance") ? EImportance.HIGH
						: method.getName().equals("getContextView") ? view
						: method.getName().equals("getMessageBody") ? "Results are in" : null);
		new InternalMessageDeliveryDriver().deliver(delivery);
		// Commits the delivery before received() clears the session and reads the stored instance.
		tx.commit();
		final List<MessageInstance> received = received(recipient);
		assertEquals(1, received.size());
		assertEquals("Results are in", received.get(0).getMessage().getBody());
		assertEquals("delivery-view", received.get(0).getMessage().getContextView().getName());
	}

	@Test
	public void aQueuedEventReachesTheSubscribersOfItsContextView() throws Exception {
		final ContextView view = ContextViewManager.createContextView("event-view");
		// The service type name "lab" must equal what the event's getServiceType returns below.
		view.createServiceType("lab");
		final User subscriber = user("event-subscriber");
		final User other = user("event-other");
		final NotificationImpl bean = new NotificationImpl(); // no line of the project makes a notification
		set(bean, "contextView", view.getDelegate());
		set(bean, "enabled", Boolean.TRUE);
		tx.save(bean);
		// The entity id "e-1" is the one the event names through getEntityId.
		final Entity entity = new Entity(tx, ((ContextViewBean) view.getDelegate()).createEntity("e-1", true));
		subscriber.createOrUpdateHistoryEntry(view, entity).getHistory().createHistorySubscription(new Notification(tx, bean));
		other.createOrUpdateHistoryEntry(view, entity);
		tx.commit();
		final CountDownLatch acked = new CountDownLatch(1);
		final EventDriver driver = new EventDriver() {
			public void sendAck(Event event) {
				acked.countDown();
			}

			public void sendNack(Event event, String reason) {
			}
		};
		// getContextView answers with the view's name as a string, not the ContextView object.
		final Event event = (Event) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Event.class},
				(proxy, method, args) -> method.getName().equals("getEventDriver") ? driver
						: method.getName().equals("getContextView") ? "event-view"
						: method.getName().equals("getServiceType") ? "lab"
						: method.getName().equals("getEntityId") ? "e-1" : null);
		QueuingEventListener.getInstance().eventReceived(event);
		// The test waits on the latch because the ack can arrive after eventReceived has returned.
		assertTrue(acked.await(20, TimeUnit.SECONDS));
		final List<MessageInstance> received = received(subscriber);
		assertEquals(1, received.size());
		assertEquals("lab", received.get(0).getMessage().getServiceType());
		// The event sets no importance, and the delivered message has NORMAL.
		assertEquals(EImportance.NORMAL, received.get(0).getImportance());
		assertTrue(received(other).isEmpty());
	}

}
