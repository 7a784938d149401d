package com.zalsavo.contextview;

import com.zalsavo.AbstractNestedException;

/**
 * A context appender could not add to a context.
 */
public class ContextAppenderException extends AbstractNestedException {

	public ContextAppenderException(String message, Throwable cause) {
		super(message, cause);
	}

}
