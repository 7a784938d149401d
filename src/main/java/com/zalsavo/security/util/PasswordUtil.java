/*
 * Hashes a password with its nonce prepended, and checks a password against a stored hash made the
 * same way.
 */
package com.zalsavo.security.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import nz.co.aldazo.security.Crypt;

/**
 * Hashes passwords with a nonce and checks them.
 */
public final class PasswordUtil {

	private PasswordUtil() {
	}

	public static String hashPassword(String password, String nonce) {
		return Crypt.hash(nonce + password);
	}

	public static boolean validatePassword(String password, String hashedPassword, String nonce) {
		// A null stored hash never matches; otherwise MessageDigest.isEqual compares every byte
		// without stopping at the first difference.
		return hashedPassword != null && MessageDigest.isEqual(hashedPassword.getBytes(StandardCharsets.UTF_8),
				hashPassword(password, nonce).getBytes(StandardCharsets.UTF_8));
	}

}
