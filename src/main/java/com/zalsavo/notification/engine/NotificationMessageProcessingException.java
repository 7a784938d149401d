/*
 * Message-key based exception for notification processing, built either around a nested cause or
 * with format arguments for the key.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.AbstractException;

public class NotificationMessageProcessingException extends AbstractException {
  public NotificationMessageProcessingException(String messageKey, Throwable nestedThrowable) {
    super(messageKey, nestedThrowable);
  }

  public NotificationMessageProcessingException(String messageKey, Object[] arguments) {
    super(messageKey, arguments);
  }
}
