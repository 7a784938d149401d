// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * One-way hashes.
 */
public final class Crypt {

	private Crypt() {
	}

	public static String hash(String text) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return Base64.getEncoder().encodeToString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch(NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
