/*
 * Nested exception for delivery failures. It also holds the process-wide switch that DeliveryBody
 * reads for its null handling.
 */
package com.zalsavo.notification.engine;

import com.zalsavo.AbstractNestedException;

/**
 * Exception for Deliveries
 */
public class DeliveryException extends AbstractNestedException {
  public static boolean nullSafeDisabled = false;
  public DeliveryException(Throwable cause) {
    super(cause);
  }
  public DeliveryException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
