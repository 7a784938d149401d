// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.security.concerto4;

/**
 * An encrypted message with its expiry time and its message authentication code.
 */
public class EncryptedPacket {

	private final String message;
	private final String mac;
	private final String expiry;

	public EncryptedPacket(String message, String mac, String expiry) {
		this.message = message;
		this.mac = mac;
		this.expiry = expiry;
	}

	public String getMessage() {
		return message;
	}

	public String getMac() {
		return mac;
	}

	public String getExpiry() {
		return expiry;
	}

}
