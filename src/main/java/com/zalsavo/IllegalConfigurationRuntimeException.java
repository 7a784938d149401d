package com.zalsavo;

/**
 * Thrown when a structure is found configured incorrectly while it is used.
 */
public class IllegalConfigurationRuntimeException extends AbstractRuntimeException {

	public IllegalConfigurationRuntimeException(String message, Object param) {
		super(message, param);
	}

}
