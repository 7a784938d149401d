// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.util;

import java.util.UUID;

/**
 * Makes random unique keys.
 */
public final class KeyFactory {

	private KeyFactory() {
	}

	public static String createKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}

}
