/*
 * Checked exception for an object that already exists, offering the same constructor set as
 * AbstractException.
 */
package com.zalsavo;

public class AlreadyExistsException extends AbstractException {

	/**
	 * Each constructor hands its arguments unchanged to the matching AbstractException
	 * constructor, which keeps them for translation.
	 */
	public AlreadyExistsException(String message) {
		super(message);
	}

	public AlreadyExistsException(String message, Object param) {
		super(message, param);
	}

	public AlreadyExistsException(String message, Object param0, Object param1) {
		super(message, param0, param1);
	}

	public AlreadyExistsException(String message, Object[] params) {
		super(message, params);
	}

	public AlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public AlreadyExistsException(String message, Object param, Throwable cause) {
		super(message, param, cause);
	}

	public AlreadyExistsException(String message, Object param0, Object param1, Throwable cause) {
		super(message, param0, param1, cause);
	}

}
