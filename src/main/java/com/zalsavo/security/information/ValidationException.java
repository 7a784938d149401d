package com.zalsavo.security.information;

import com.zalsavo.AbstractException;

/**
 * A token was not made for this component or was changed.
 */
public class ValidationException extends AbstractException {

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}

}
