/*
 * Unchecked wrapper whose constructors forward directly to AbstractNestedRuntimeException.
 */
package com.zalsavo;

public class DelegateWrappingException extends AbstractNestedRuntimeException {

	public DelegateWrappingException(String message, Throwable cause) {
		super(message, cause);
	}

	public DelegateWrappingException(Throwable cause) {
		super(cause);
	}

}
