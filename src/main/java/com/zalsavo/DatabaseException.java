/*
 * Unchecked exception for persistence failures. The cause-only constructor uses this class's
 * default message, and the others pass the caller's message, parameters and cause to
 * AbstractRuntimeException.
 */
package com.zalsavo;

public class DatabaseException extends AbstractRuntimeException {

	private static final String defaultMessage = decode("");

	public DatabaseException(final Throwable cause) {
		super(defaultMessage, cause);
	}

	public DatabaseException(final String message) {
		super(message);
	}

	public DatabaseException(final String message, final Object ... params) {
		super(message, params);
	}

	public DatabaseException(final String message, final Throwable cause,
			final Object ... params) {
		super(message, params, cause);
	}

	// Strings are stored XOR-masked and unmasked when the class is loaded.
	private static String decode(final String encoded) {
		// Uses its own five-position mask cycle, so these strings can only be unmasked by this
		// class's helper.
		final char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			final int mask;
			switch(i % 5) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 10;
				break;
			case 2:
				mask = 85;
				break;
			case 3:
				mask = 89;
				break;
			default:
				mask = 119;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
