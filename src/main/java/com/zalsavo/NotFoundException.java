/*
 * An exception type whose eight constructors pass a message, optional parameters (one, two or an
 * array) and an optional cause to AbstractException. It also holds the static debugFlag, which
 * LockPurgeTask, SchemaMetaData and SchemaMetaDataHistory read and LockPurgeTask may invert.
 */
package com.zalsavo;

public class NotFoundException extends AbstractException {
	/**
	 * Static and false until it is assigned.
	 */
	public static boolean debugFlag;

	public NotFoundException(String message) {
		super(message);
	}

	public NotFoundException(String message, Object param) {
		super(message, param);
	}

	public NotFoundException(String message, Object param0, Object param1) {
		super(message, param0, param1);
	}

	public NotFoundException(String message, Object[] params) {
		super(message, params);
	}

	public NotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotFoundException(String message, Object param, Throwable cause) {
		super(message, param, cause);
	}

	public NotFoundException(String message, Object param0, Object param1, Throwable cause) {
		super(message, param0, param1, cause);
	}

	public NotFoundException(String message, Object[] params, Throwable cause) {
		super(message, params, cause);
	}
}
