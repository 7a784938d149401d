/*
 * Unchecked counterpart of AbstractException: the message is kept as a translation key and the
 * arguments as an array, and getLocalizedMessage translates the key for a locale, using the
 * default one when none is given.
 */
package com.zalsavo;

import com.orchestral.common.translation.client.Translator;

import java.util.Locale;

import nz.co.aldazo.misc.Localizable;

/**
 * Base of the unchecked exceptions: a message key and the arguments that fill it.
 */
public abstract class AbstractRuntimeException extends RuntimeException implements Localizable {

	private final Object[] params;

	public AbstractRuntimeException(String message) {
		// Casting null to Object[] steers the call to the array constructor instead of an
		// ambiguous overload.
		this(message, (Object[]) null, null);
	}

	public AbstractRuntimeException(String message, Object param) {
		this(message, new Object[] {param}, null);
	}

	public AbstractRuntimeException(String message, Object[] params) {
		this(message, params, null);
	}

	public AbstractRuntimeException(String message, Throwable cause) {
		this(message, (Object[]) null, cause);
	}

	public AbstractRuntimeException(String message, Object param, Throwable cause) {
		this(message, new Object[] {param}, cause);
	}

	public AbstractRuntimeException(String message, Object[] params, Throwable cause) {
		super(message, cause);
		// params is never null afterwards: null becomes a zero-length array.
		this.params = params == null ? new Object[0] : params;
	}

	public String getLocalizedMessage(Locale locale) {
		return new Translator(locale).translate(getMessage(), params);
	}

	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

}
