package com.zalsavo;

/**
 * Thrown when an action requires the user to be logged in.
 */
public class NotLoggedInException extends AbstractRuntimeException {
	private static final String defaultMessage;
	static {
		// Decode the default message
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 31;
				break;
			case 1:
				key = 78;
				break;
			case 2:
				key = 41;
				break;
			case 3:
				key = 102;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		defaultMessage = new String(chars).intern();

	}

	/**
	 * Creates the exception with the default message.
	 */
	public NotLoggedInException() {
		super(defaultMessage);
	}
}
