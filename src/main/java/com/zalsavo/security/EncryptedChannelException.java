package com.zalsavo.security;

import com.zalsavo.AbstractException;

/** 
 * Exception indicating an error during an encrypted channel transaction.
 */
public class EncryptedChannelException extends AbstractException {

	public EncryptedChannelException(String textID) {
		super(textID);
	}

	public EncryptedChannelException(String textID, Object arg0) {
		super(textID, arg0);
	}

	public EncryptedChannelException(String textID, Object arg0, Object arg1) {
		super(textID, arg0, arg1);
	}

	public EncryptedChannelException(String textID, Object arg0, Object arg1, Throwable nestedThrowable) {
		super(textID, arg0, arg1, nestedThrowable);
	}

	public EncryptedChannelException(String textID, Throwable nestedThrowable) {
		super(textID, nestedThrowable);
	}

	public EncryptedChannelException(String textID, Object arg0, Throwable nestedThrowable) {
		super(textID, arg0, nestedThrowable);
	}

	public EncryptedChannelException(String textID, Object[] arguments) {
		super(textID, arguments);
	}

	public EncryptedChannelException(String textID, Object[] arguments, Throwable nestedThrowable) {
		super(textID, arguments, nestedThrowable);
	}
}
