// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.encode;

import java.util.Base64;

/**
 * Standard Base64.
 */
public final class Base64Encoder {

	private Base64Encoder() {
	}

	public static char[] encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes).toCharArray();
	}

	public static byte[] decode(char[] chars) {
		return Base64.getMimeDecoder().decode(new String(chars));
	}

}
