/*
 * Read-only view of a received event: message id, receipt time and date format, string identifiers
 * for entity, context view, application and document, header attributes, attribute groups, its
 * event driver, and its service and event type.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.notification.driver.EventDriver;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Interface to encapsulate an Event and its related information.
 */
public interface Event {
  public String getMessageId();
  public Date getDateTimeReceived();
  public DateFormat getDateFormat();

  public String getEntityId();
  public String getContextView();
  public String getApplication();

  public String getDocumentRepository();
  public String getDocumentId();

  public Map<String, String> getHeaderAttributes();
  public Set<Map<String, String>> getAttributeGroups();
  public EventDriver getEventDriver();

  // Event Identification
  public String getServiceType();
  public String getEventType();
}
