/*
 * Encrypts and decrypts strings with AES-GCM under a single 128-bit key. The key is read from its
 * file, or generated and written there first, and then cached. Both public methods get the key
 * through the synchronized getKey and return null for null input. They wrap any I/O or cipher
 * failure in an IllegalStateException.
 */
package com.zalsavo.security.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values kept in the database (AES-GCM). The key is kept in the file named by the system
 * property <code>concerto.encryption.keyFile</code> (default <code>data/encryption.key</code>),
 * made the first time it is needed.
 */
public final class EncryptionUtil {

	/**
	 * Set by the first successful getKey and guarded by the class lock that getKey holds.
	 */
	private static SecretKey key;
	private static final SecureRandom random = new SecureRandom();

	private EncryptionUtil() {
	}

	private static synchronized SecretKey getKey() throws IOException, GeneralSecurityException {
		if(key == null) {
			final File file = new File(System.getProperty("concerto.encryption.keyFile", "data/encryption.key"));
			// A missing file gets a fresh random key, stored Base64-encoded, so deleting the file
			// leaves earlier ciphertext unreadable.
			if(!file.exists()) {
				final KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(128);
				// Creates missing parent directories so the first write can succeed.
				if(file.getAbsoluteFile().getParentFile() != null) {
					file.getAbsoluteFile().getParentFile().mkdirs();
				}
				Files.write(file.toPath(), Base64.getEncoder().encode(generator.generateKey().getEncoded()));
			}
			key = new SecretKeySpec(Base64.getDecoder().decode(Files.readAllBytes(file.toPath())), "AES");
		}
		return key;
	}

	public static String encrypt(String value) {
		if(value == null) {
			return null;
		}
		try {
			// A new random 12-byte IV for every call, so equal values encrypt to different
			// strings.
			final byte[] iv = new byte[12];
			random.nextBytes(iv);
			final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
			final byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			// The output is the IV followed by the ciphertext with its 16-byte tag: a 5-byte value
			// gives 12 + 5 + 16 = 33 bytes, or 44 Base64 characters.
			final byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(all);
		} catch(IOException e) {
			throw new IllegalStateException(e);
		} catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String value) {
		if(value == null) {
			return null;
		}
		try {
			final byte[] all = Base64.getDecoder().decode(value);
			final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// Takes the IV from the first 12 bytes, the layout that encrypt writes.
			cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, all, 0, 12));
			// A changed value or a different key fails the tag check here with a
			// GeneralSecurityException, which is rethrown below as an IllegalStateException.
			return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
		} catch(IOException e) {
			throw new IllegalStateException(e);
		} catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

}
