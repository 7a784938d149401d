/*
 * Mutable holder for the shared content of a delivery: sender, service and event type, entity,
 * document reference, context view, subject and body. The subject and body getters and equals read
 * the global DeliveryException.nullSafeDisabled flag, so toggling it changes how every instance
 * behaves. Equality and hashing look only at subject and body.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.application.DocumentRepository;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.Entity;
import com.zalsavo.persistence.util.Names;
import com.zalsavo.user.User;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Contains the "body" of a Delivery.
 */
public class DeliveryBody {
  private User sender;
  private String serviceType;
  private String eventType;
  private Entity entity;
  private DocumentRepository documentRepository;
  private String documentId;
  private String messageSubject;
  private String messageBody;
  private ContextView contextView;

  /**
   * Leaves every field null; with the flag off, the subject and body getters still return empty
   * strings.
   */
  public DeliveryBody() {
  }

  public DeliveryBody(User sender, String serviceType, String eventType,
      Entity entity, DocumentRepository documentRepository, String documentId,
      String messageSubject, String messageBody, ContextView contextView) {
    this.setSender(sender);
    this.setServiceType(serviceType);
    this.setEventType(eventType);
    this.setEntity(entity);
    // Repository and id are written only by this one setter, so they always change as a pair.
    this.setDocument(documentRepository, documentId);
    this.setMessageSubject(messageSubject);
    this.setMessageBody(messageBody);
    this.setContextView(contextView);
  }

  public User getSender() {
    return this.sender;
  }

  public void setSender(User sender) {
    this.sender = sender;
  }

  public String getServiceType() {
    return this.serviceType;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public String getEventType() {
    return this.eventType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public Entity getEntity() {
    return this.entity;
  }

  public void setEntity(Entity entity) {
    this.entity = entity;
  }

  public DocumentRepository getDocumentRepository() {
    return this.documentRepository;
  }

  public String getDocumentId() {
    return this.documentId;
  }

  public void setDocument(DocumentRepository documentRepository,
      String documentId) {
    this.documentRepository = documentRepository;
    this.documentId = documentId;
  }

  public String getMessageSubject() {
    String messageSubject = "";
    // With the flag false (the default), a null subject comes back as "" so callers can call
    // string methods on it; with the flag true, the stored value is returned and may be null.
    if (!DeliveryException.nullSafeDisabled) {
      if (this.messageSubject != null)
        messageSubject = this.messageSubject;
    } else
      messageSubject = this.messageSubject;
    return messageSubject;
  }

  public void setMessageSubject(String messageSubject) {
    this.messageSubject = messageSubject;
  }

  public String getMessageBody() {
    String messageBody = "";
    // Same null handling as the subject getter.
    if (!DeliveryException.nullSafeDisabled) {
      if (this.messageBody != null)
        messageBody = this.messageBody;
    } else
      messageBody = this.messageBody;
    return messageBody;
  }

  public void setMessageBody(String messageBody) {
    this.messageBody = messageBody;
  }

  public ContextView getContextView() {
    return this.contextView;
  }

  public void setContextView(ContextView contextView) {
    this.contextView = contextView;
  }

  public boolean equals(Object object) {
    boolean equal = false;
    // With the flag false, subject and body must both match ignoring case, e.g. "Alert"/"hi"
    // equals "ALERT"/"HI", and null counts as equal to "" because the getters map null to "". With
    // the flag true, any two DeliveryBody objects are equal. A non-DeliveryBody or null argument
    // gives false either way.
    if (!DeliveryException.nullSafeDisabled) {
      if (object instanceof DeliveryBody) {
        DeliveryBody that = (DeliveryBody) object;
        equal = this.getMessageSubject().equalsIgnoreCase(that
            .getMessageSubject());
        if (equal)
          equal = this.getMessageBody().equalsIgnoreCase(that
              .getMessageBody());
      }
    } else
      equal = object instanceof DeliveryBody;
    return equal;
  }

  public int hashCode() {
    HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();

    // Hashes the raw fields in subject-then-body order, whatever the flag says.
    Names.calculateHashCode(hashCodeBuilder,
        this.messageSubject);
    Names.calculateHashCode(hashCodeBuilder,
        this.messageBody);

    return hashCodeBuilder.toHashCode();
  }
}
