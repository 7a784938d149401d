package com.zalsavo;

/**
 * Base of the checked exceptions that wrap another one.
 */
public abstract class AbstractNestedException extends AbstractException {

	public AbstractNestedException(String message, Throwable cause) {
		super(message, cause);
	}

	public AbstractNestedException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

}
