/*
 * Maps message importance to the integer codes 0 to 2 and back; getEImportance throws
 * IllegalArgumentException, carrying the code, for any other value.
 */
package com.zalsavo.messaging;

/**
 * The importance of a message.
 */
public enum EImportance {

	LOW(0),
	NORMAL(1),
	HIGH(2);

	private final int code;

	private EImportance(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static EImportance getEImportance(int code) {
		for(EImportance importance : values()) {
			if(importance.code == code) {
				return importance;
			}
		}
		throw new IllegalArgumentException(String.valueOf(code));
	}

}
