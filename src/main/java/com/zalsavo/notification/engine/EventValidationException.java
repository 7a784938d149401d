package com.zalsavo.notification.engine;

import com.zalsavo.AbstractNestedException;

/**
 * Exception for validating an Event and its information
 */
public class EventValidationException extends AbstractNestedException {
  public EventValidationException(Throwable cause) {
    super(cause);
  }
  public EventValidationException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
