package com.zalsavo.security;

/** 
 * A password generator exception to indicate a problem occurred during
 * initialisation.<p>
 * 
 * If the PasswordGenerator cannot initialise itself, throw a
 * PasswordGeneratorInitialisationException from the
 * {@link PasswordGenerator#init(java.util.Properties)} method.
 */
public class PasswordGeneratorInitialisationException extends PasswordGeneratorException {

	public PasswordGeneratorInitialisationException(Throwable nestedThrowable) {
		super(nestedThrowable);
	}

	public PasswordGeneratorInitialisationException(String message) {
		super(message, null);
	}

	public PasswordGeneratorInitialisationException(String message, Throwable nestedThrowable) {
		super(message, nestedThrowable);
	}
}
