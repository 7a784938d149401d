/*
 * Exception for an existing deleted user that forwards every constructor to
 * AlreadyExistsException. The array form takes parameters already collected, and the cause form
 * wraps another throwable.
 */
package com.zalsavo;

public class DeletedUserExistsException extends AlreadyExistsException {

	public DeletedUserExistsException(final String message) {
		super(message);
	}

	public DeletedUserExistsException(final String message, final Object param0) {
		super(message, param0);
	}

	public DeletedUserExistsException(final String message, final Object param0,
			final Object param1) {
		super(message, param0, param1);
	}

	public DeletedUserExistsException(final String message, final Object[] params) {
		super(message, params);
	}

	public DeletedUserExistsException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
