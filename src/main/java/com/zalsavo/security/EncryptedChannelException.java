/*
 * Carries a text identifier, optional arguments and an optional nested cause for a failure in an
 * encrypted channel exchange, handing each combination straight to the matching AbstractException
 * constructor.
 */
package com.zalsavo.security;

import com.zalsavo.AbstractException;

/** 
 * Exception indicating an error during an encrypted channel transaction.
 */
public class EncryptedChannelException extends AbstractException {

	public EncryptedChannelException(String textID) {
		super(textID);
	}

	public EncryptedChannelException(String textID, Object argument1) {
		super(textID, argument1);
	}

	public EncryptedChannelException(String textID, Object argument1, Object argument2) {
		super(textID, argument1, argument2);
	}

	/**
	 * The cause comes after both arguments; to pass more than two arguments, use the Object[]
	 * forms below.
	 */
	public EncryptedChannelException(String textID, Object argument1, Object argument2, Throwable nestedThrowable) {
		super(textID, argument1, argument2, nestedThrowable);
	}

	public EncryptedChannelException(String textID, Throwable nestedThrowable) {
		super(textID, nestedThrowable);
	}

	public EncryptedChannelException(String textID, Object argument1, Throwable nestedThrowable) {
		super(textID, argument1, nestedThrowable);
	}

	/**
	 * Takes the arguments as an array, for when one or two positional arguments are not enough.
	 */
	public EncryptedChannelException(String textID, Object[] arguments) {
		super(textID, arguments);
	}

	public EncryptedChannelException(String textID, Object[] arguments, Throwable nestedThrowable) {
		super(textID, arguments, nestedThrowable);
	}
}
