package com.zalsavo.persistence;

/**
 * Thrown when the persistence layer fails.
 */
public class PersistenceException extends Exception {

	public PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(Throwable cause) {
		super(cause);
	}

}
