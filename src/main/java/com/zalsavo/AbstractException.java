/*
 * Gives checked exceptions a message that doubles as a translation key, plus an argument array.
 * Every convenience constructor funnels into the three-argument one, and getLocalizedMessage
 * resolves the key through a Translator for a locale, using the default locale when none is given.
 */
package com.zalsavo;

import com.orchestral.common.translation.client.Translator;

import java.util.Locale;

import nz.co.aldazo.misc.Localizable;

/**
 * Base of the checked exceptions: a message key and the arguments that fill it.
 */
public abstract class AbstractException extends Exception implements Localizable {

	private final Object[] params;

	public AbstractException(String message) {
		// The cast picks the Object[] constructor; a bare null would match several overloads and
		// not compile.
		this(message, (Object[]) null, null);
	}

	public AbstractException(String message, Object param) {
		this(message, new Object[] {param}, null);
	}

	public AbstractException(String message, Object param0, Object param1) {
		this(message, new Object[] {param0, param1}, null);
	}

	public AbstractException(String message, Object[] params) {
		this(message, params, null);
	}

	public AbstractException(String message, Throwable cause) {
		this(message, (Object[]) null, cause);
	}

	public AbstractException(String message, Object param, Throwable cause) {
		this(message, new Object[] {param}, cause);
	}

	public AbstractException(String message, Object param0, Object param1, Throwable cause) {
		this(message, new Object[] {param0, param1}, cause);
	}

	public AbstractException(String message, Object[] params, Throwable cause) {
		super(message, cause);
		// Null arguments become an empty array, so translate always receives an array.
		this.params = params == null ? new Object[0] : params;
	}

	public String getLocalizedMessage(Locale locale) {
		return new Translator(locale).translate(getMessage(), params);
	}

	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

}
