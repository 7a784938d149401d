package com.zalsavo.application;

import com.zalsavo.AbstractRuntimeException;

/**
 * 
 * This exception is thrown when a redirection is found that is configured
 * incorrectly.
 * 
 */
public class InvalidRedirectionConfigurationException extends
		AbstractRuntimeException {
	/**
	 * @param detailMessage The std detail message.
	 */
	public InvalidRedirectionConfigurationException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * @param detailMessage The std detail message.
	 * @param nested The nested cause.
	 */
	public InvalidRedirectionConfigurationException(String detailMessage,
			Throwable nested) {
		super(detailMessage, nested);
	}
}
