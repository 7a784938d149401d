/*
 * An exception type with no fields of its own. Each of its eight constructors passes the message,
 * along with one parameter, two parameters or a parameter array and an optional cause, straight to
 * the matching AbstractException constructor.
 */
package com.zalsavo;

public class TooManyAttemptsException extends AbstractException {
	public TooManyAttemptsException(String message) {
		super(message);
	}

	public TooManyAttemptsException(String message, Object param) {
		super(message, param);
	}

	public TooManyAttemptsException(String message, Object param0, Object param1) {
		super(message, param0, param1);
	}

	public TooManyAttemptsException(String message, Object[] params) {
		super(message, params);
	}

	public TooManyAttemptsException(String message, Throwable cause) {
		super(message, cause);
	}

	public TooManyAttemptsException(String message, Object param, Throwable cause) {
		super(message, param, cause);
	}

	public TooManyAttemptsException(String message, Object param0, Object param1, Throwable cause) {
		super(message, param0, param1, cause);
	}

	public TooManyAttemptsException(String message, Object[] params, Throwable cause) {
		super(message, params, cause);
	}
}
