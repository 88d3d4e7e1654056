/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key is fixed once in
 * the constructor as the SHA-256 digest of the key string's UTF-8 bytes, which gives 32 bytes and
 * so AES-256. encrypt draws a fresh 16-byte IV on every call, puts it in front of the cipher text
 * and Base64-encodes the whole without line breaks. decrypt reverses these steps and reads the IV
 * back from the first 16 bytes. Checked security exceptions are rethrown as IllegalStateException.
 */
package com.jalbetor.managers.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with a key derived from a key string. Encrypted text is the Base64 form of a
 * random IV followed by the cipher text.
 */
public class EncryptionHelper {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final SecretKeySpec key;

	public EncryptionHelper(String secureKey) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(
					secureKey.getBytes(StandardCharsets.UTF_8));
			key = new SecretKeySpec(hash, "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(String plain) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// copyOf pads with zeros up to the full length, so the IV already fills bytes 0 to 15
			// and only the cipher text needs copying after it; a 5-byte plain text pads to 16
			// cipher bytes, giving 32 bytes in all.
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String encrypted) {
		try {
			byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
