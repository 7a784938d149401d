/*
 * Turns an incoming event into internal-message deliveries for its subscribers. processMessage
 * resolves the event's context view, optional entity and optional document repository into one
 * shared DeliveryBody. It then loads every history of that context view through the view's own
 * Hibernate session. For each history it picks an importance, from the history's subscriptions
 * first and from the entity's history entry only when the history yields none, and hands a
 * SubscriberDelivery to the driver registered for its method. The driver map is filled once in the
 * constructor and only read afterwards.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.DatabaseException;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.DocumentRepository;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.zalsavo.contextview.Entity;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.notification.DeliveryMethod;
import com.zalsavo.notification.driver.DeliveryDriver;
import com.zalsavo.notification.driver.InternalMessageDeliveryDriver;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.user.notification.SubscriptionImpl;
import com.zalsavo.persistence.user.HistoryBean;
import com.zalsavo.user.History;
import com.zalsavo.user.HistoryEntry;
import com.zalsavo.user.User;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * Processes the events that come in: each subscriber of the event gets a delivery, handed to the driver of its method.
 */
public class NotificationEngine {
  /**
   * Created eagerly when the class initializes, so the driver's init runs once, before any caller
   * can reach getInstance.
   */
  private static final NotificationEngine instance = new NotificationEngine();

  /**
   * processMessage looks a driver up by the delivery's method, so every method a delivery can
   * report needs an entry here.
   */
  private final Map<DeliveryMethod, DeliveryDriver> drivers = new EnumMap<DeliveryMethod, DeliveryDriver>(DeliveryMethod.class);

  private NotificationEngine() {
    // The internal-message driver is initialised with an empty Properties object and is the only
    // driver the constructor registers.
    DeliveryDriver driver = new InternalMessageDeliveryDriver();
    driver.init(new Properties());
    drivers.put(DeliveryMethod.INTERNAL_MESSAGE, driver);
  }

  public static NotificationEngine getInstance() {
    return instance;
  }

  /**
   * Delivers the event of a context view's service type to the users whose history of the view, or whose history
   * entry of the event's entity, subscribes to an enabled notification, with the subscription's importance.
   */
  public void processMessage(Event event) throws NotificationMessageProcessingException {
    try {
      ContextView contextView = ContextViewManager.getContextView(event.getContextView());
      contextView.getServiceType(event.getServiceType());
      Entity entity = event.getEntityId() == null ? null : contextView.getEntity(event.getEntityId());
      DocumentRepository documentRepository = event.getDocumentRepository() == null ? null
          : ApplicationManager.getApplication(event.getApplication()).getDocumentRepository(event.getDocumentRepository());
      // One body is shared by every delivery made for this event; only the recipient and the
      // importance vary per subscriber.
      DeliveryBody body = new DeliveryBody(null, event.getServiceType(), event.getEventType(), entity,
          documentRepository, event.getDocumentId(), null, null, contextView);

      // The cast to TransactionImpl exposes the Hibernate session behind the context view's
      // transaction, so the histories load in that same unit of work.
      Query query = ((TransactionImpl) contextView.getTransaction()).getSession()
          .createQuery("from HistoryImpl h where h.contextView = :contextView");
      query.setEntity("contextView", contextView.getDelegate());
      for (Iterator iterator = query.list().iterator(); iterator.hasNext();) {
        History history = new History(contextView.getTransaction(), (HistoryBean) iterator.next());
        EImportance importance = getImportance(history.getHistorySubscriptions());
        // With no entity id in the event there is no entry to consult, so only history-level
        // subscriptions count.
        HistoryEntry entry = entity == null ? null : history.getHistoryEntry(entity);
        // History-level subscriptions win: if the history and the entry each have an enabled
        // subscription with different importances, the history's is used, because the entry is
        // read only when the history yields null.
        if (importance == null && entry != null)
          importance = getImportance(entry.getHistoryEntrySubscriptions());
        if (importance != null) {
          Delivery delivery = new SubscriberDelivery(history.getUser(), importance, body);
          // SubscriberDelivery always reports INTERNAL_MESSAGE, the one method registered in the
          // constructor, so this lookup finds a driver; a DeliveryException here ends the loop,
          // and later subscribers of this event get nothing.
          drivers.get(delivery.getDeliveryMethod()).deliver(delivery);
        }
      }
    } catch (NotFoundException e) {
      throw new NotificationMessageProcessingException(e.getMessage(), e);
    } catch (DeliveryException e) {
      throw new NotificationMessageProcessingException(e.getMessage(), e);
    } catch (HibernateException e) {
      // Database failures are rethrown as DatabaseException, not as the processing exception.
      throw new DatabaseException(e);
    }
  }

  /** The importance of the first subscription to an enabled notification, or null. */
  private static EImportance getImportance(Iterator subscriptions) {
    // Returns at the first enabled match, so the iterator's order decides the importance when
    // several qualify; an empty iterator yields null.
    while (subscriptions.hasNext()) {
      SubscriptionImpl subscription = (SubscriptionImpl) subscriptions.next();
      // Boolean.TRUE.equals treats a null enabled flag the same as false.
      if (Boolean.TRUE.equals(subscription.getNotification().getEnabled()))
        return EImportance.getEImportance(subscription.getImportance().intValue());
    }
    return null;
  }

  /** A delivery of an event's body to one subscriber, as an internal message. */
  private static class SubscriberDelivery implements Delivery {
    private final User recipient;
    private final EImportance importance;
    private final DeliveryBody body;

    SubscriberDelivery(User recipient, EImportance importance, DeliveryBody body) {
      this.recipient = recipient;
      this.importance = importance;
      this.body = body;
    }

    public User getSender() { return body.getSender(); }
    public User getRecipient() { return recipient; }
    public EImportance getImportance() { return importance; }
    public DeliveryMethod getDeliveryMethod() { return DeliveryMethod.INTERNAL_MESSAGE; }
    public String getServiceType() { return body.getServiceType(); }
    public String getEventType() { return body.getEventType(); }
    public Entity getEntity() { return body.getEntity(); }
    public DocumentRepository getDocumentRepository() { return body.getDocumentRepository(); }
    public String getDocumentId() { return body.getDocumentId(); }
    public ContextView getContextView() { return body.getContextView(); }
    public String getMessageSubject() { return body.getMessageSubject(); }
    public String getMessageBody() { return body.getMessageBody(); }
  }
}
