/*
 * A checked exception that passes its message and cause unchanged to Exception.
 */
package com.zalsavo.configuration.validation;

public class ManagerWrappingFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public ManagerWrappingFailedException(String message, Throwable cause) {
		super(message, cause);
	}

}
