package com.zalsavo.contextview;

import com.zalsavo.AbstractRuntimeException;

/**
 * <p>
 * An exception thrown to indicate a privacy problem.
 * </p>
 */
public class PrivacyException extends AbstractRuntimeException {
  public static final String ACCESS_DENIED = "ACCESS_DENIED";
  public static final String IDENTIFIER_NOT_FOUND = "IDENTIFIER_NOT_FOUND";
  public static final String INFORMATION_NOT_TAGGED = "INFORMATION_NOT_TAGGED";
  public static final String OVERRIDE_NOT_ALLOWED = "OVERRIDE_NOT_ALLOWED";

  /**
   * Create a new exception
   * @param message   The unexpanded message for this exception
   */
  public PrivacyException(String message) {
      super(message);
  }

  /**
   * Create a new exception
   * @param message   The unexpanded message for this exception
   * @param messageArguments  The args of a message format.
   */
  public PrivacyException(String message, Object messageArguments)
  {
      super(message, messageArguments);
  }
}
