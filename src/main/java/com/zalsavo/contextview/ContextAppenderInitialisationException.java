package com.zalsavo.contextview;

import com.zalsavo.AbstractNestedException;

/**
 * A context appender could not be set up.
 */
public class ContextAppenderInitialisationException extends AbstractNestedException {

	public ContextAppenderInitialisationException(String message, Throwable cause) {
		super(message, cause);
	}

}
