package com.zalsavo;

/**
 * Base of the unchecked exceptions that wrap another one.
 */
public abstract class AbstractNestedRuntimeException extends AbstractRuntimeException {

	public AbstractNestedRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public AbstractNestedRuntimeException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

}
