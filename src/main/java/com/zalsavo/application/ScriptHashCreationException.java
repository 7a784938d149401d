/*
 * Unchecked exception that wraps a failure to create a script hash, optionally with a message.
 */
package com.zalsavo.application;

import com.zalsavo.AbstractNestedRuntimeException;

public class ScriptHashCreationException extends AbstractNestedRuntimeException {

	public ScriptHashCreationException(Throwable cause) {
		super(cause);
	}

	public ScriptHashCreationException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
