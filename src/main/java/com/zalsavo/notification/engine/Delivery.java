/*
 * Read-only contract for one notification delivery: who sends and who receives it, its importance
 * and delivery method, plus the same service, event, entity, document, context view and message
 * fields that DeliveryBody carries.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.application.DocumentRepository;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.notification.DeliveryMethod;
import com.zalsavo.user.User;

public interface Delivery {
  User getSender();
  User getRecipient();
  EImportance getImportance();
  DeliveryMethod getDeliveryMethod();

  String getServiceType();
  String getEventType();
  Entity getEntity();
  DocumentRepository getDocumentRepository();
  String getDocumentId();
  ContextView getContextView();
  String getMessageSubject();
  String getMessageBody();
}
