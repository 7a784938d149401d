// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.security.concerto4;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Seals texts with a key of its own (AES), an expiry time and a message authentication code
 * (HMAC-SHA256) over both; only the same scheme opens them again.
 */
public class EncryptionScheme {

	private final SecretKey key;
	private final SecretKey macKey;
	private final long lifetimeMillis;
	private final SecureRandom random = new SecureRandom();

	public EncryptionScheme(long lifetimeMillis) {
		try {
			final KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(128);
			key = generator.generateKey();
			macKey = KeyGenerator.getInstance("HmacSHA256").generateKey();
		} catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		this.lifetimeMillis = lifetimeMillis;
	}

	public EncryptedPacket encryptData(String data) {
		try {
			final byte[] iv = new byte[16];
			random.nextBytes(iv);
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			final byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			final byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
			final String message = Base64.getEncoder().encodeToString(all);
			final String expiry = String.valueOf(System.currentTimeMillis() + lifetimeMillis);
			return new EncryptedPacket(message, mac(message, expiry), expiry);
		} catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decryptData(EncryptedPacket packet) throws ValidationException, ExpiredException {
		try {
			if(!MessageDigest.isEqual(mac(packet.getMessage(), packet.getExpiry()).getBytes(StandardCharsets.UTF_8),
					String.valueOf(packet.getMac()).getBytes(StandardCharsets.UTF_8))) {
				throw new ValidationException("The packet does not match its code.");
			}
			if(Long.parseLong(packet.getExpiry()) < System.currentTimeMillis()) {
				throw new ExpiredException("The packet expired at " + packet.getExpiry());
			}
			final byte[] all = Base64.getDecoder().decode(packet.getMessage());
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
			return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
		} catch(GeneralSecurityException e) {
			throw new ValidationException(e.toString());
		}
	}

	private String mac(String message, String expiry) throws GeneralSecurityException {
		final Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(macKey);
		return Base64.getEncoder().encodeToString(mac.doFinal((message + '|' + expiry).getBytes(StandardCharsets.UTF_8)));
	}

}
