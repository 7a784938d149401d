package com.zalsavo.notification.engine;

import com.zalsavo.NotFoundException;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;

/**
 * Processes the events that come in.
 */
public class NotificationEngine {
  private static final NotificationEngine instance = new NotificationEngine();

  public static NotificationEngine getInstance() {
    return instance;
  }

  /**
   * Checks that the event names a known context view and one of its service types.
   */
  public void processMessage(Event event) throws NotificationMessageProcessingException {
    try {
      ContextView contextView = ContextViewManager.getContextView(event.getContextView());
      contextView.getServiceType(event.getServiceType());
    } catch (NotFoundException e) {
      throw new NotificationMessageProcessingException(e.getMessage(), e);
    }
  }
}
