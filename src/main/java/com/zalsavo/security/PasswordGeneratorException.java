package com.zalsavo.security;

import com.zalsavo.AbstractNestedException;

/**
 * A general password generator exception.
 * <p>
 * Thrown by a password generator object if a general problem occurs while
 * generating a password.
 */
public class PasswordGeneratorException extends AbstractNestedException {

	public PasswordGeneratorException(final Throwable nestedThrowable) {
		super(nestedThrowable);
	}

	public PasswordGeneratorException(final String message) {
		super(message, null);
	}

	public PasswordGeneratorException(final String message,
			final Throwable nestedThrowable) {
		super(message, nestedThrowable);
	}

	public static int checkState;
}
