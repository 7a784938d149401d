/*
 * Signals a database that could not be reached. The class's default message becomes the message,
 * and the caller's text is passed as its single parameter together with the cause.
 */
package com.zalsavo;

public class DatabaseInaccessibleException extends DatabaseException {

	private static final String defaultMessage = decode("");

	public DatabaseInaccessibleException(final Throwable cause,
			final String message) {
		super(defaultMessage, cause, message);
	}

	// Strings are stored XOR-masked and unmasked when the class is loaded.
	private static String decode(final String encoded) {
		// Its mask cycle differs from DatabaseException's.
		final char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			final int mask;
			switch(i % 5) {
			case 0:
				mask = 109;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 125;
				break;
			case 3:
				mask = 106;
				break;
			default:
				mask = 9;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
