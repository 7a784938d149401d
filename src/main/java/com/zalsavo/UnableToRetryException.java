/*
 * An exception built only from a message, one parameter and a cause.
 */
package com.zalsavo;

public class UnableToRetryException extends AbstractException {
	public UnableToRetryException(String message, Object param, Throwable cause) {
		super(message, param, cause);
	}
}
