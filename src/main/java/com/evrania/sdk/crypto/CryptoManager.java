/*
 * Encrypts and decrypts short strings for file storage with AES-128 in CBC mode. Each encrypt
 * draws a fresh 16-byte IV, puts it before the cipher text and Base64-encodes the whole without
 * line breaks; decrypt splits the IV back off the front. One lazily built instance holds the key.
 * The key is derived the same way every time, so text written in one run decrypts in the next.
 * Both directions return null instead of throwing when the input is empty or the crypto fails.
 */
package com.evrania.sdk.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.evrania.sdk.common.utils.DebugLog;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the SDK stores in files (the temp login id, the login token): AES with a
 * random IV written before the cipher text, all in Base64.
 */
public class CryptoManager {
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * The IV is one AES block, and decrypt relies on exactly this many leading bytes.
	 */
	private static final int IV_LENGTH = 16;
	/**
	 * volatile makes the fully built instance visible to threads that skip the synchronized block.
	 */
	private static volatile CryptoManager instance = null;

	private final SecretKeySpec key;

	private CryptoManager() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.evrania.sdk.store".getBytes(UTF_8));
		// Keeping 16 of the 32 digest bytes gives a 128-bit AES key.
		key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	/**
	 * Double-checked locking builds the instance once. If the JCE lacks SHA-256 or AES, each call
	 * throws IllegalStateException.
	 */
	public static CryptoManager getInstance() {
		if (instance == null) {
			synchronized (CryptoManager.class) {
				if (instance == null) {
					try {
						instance = new CryptoManager();
					} catch (GeneralSecurityException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Null for empty text or a failure.
	 */
	public String encrypt(String plainText) {
		if (TextUtils.isEmpty(plainText)) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new random IV for each call means the same text encrypts differently every time.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(plainText.getBytes(UTF_8));
			// A 5-byte text pads to one 16-byte block, so the array holds 16 IV bytes plus 16
			// cipher bytes, 32 in all, which Base64 writes as 44 characters.
			byte[] all = Arrays.copyOf(iv, IV_LENGTH + body.length);
			System.arraycopy(body, 0, all, IV_LENGTH, body.length);
			return Base64.encodeToString(all, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			DebugLog.e("encrypt failed: " + e);
			return null;
		}
	}

	/**
	 * Null for empty or damaged text.
	 */
	public String decrypt(String cipherText) {
		if (TextUtils.isEmpty(cipherText)) {
			return null;
		}
		try {
			// Invalid Base64 throws IllegalArgumentException, which is caught below along with the
			// crypto errors.
			byte[] all = Base64.decode(cipherText, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// A decoded array shorter than 16 bytes makes IvParameterSpec throw
			// IllegalArgumentException, so the result is null.
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, IV_LENGTH));
			// A body whose length is not a multiple of 16, or bad padding under this key, raises a
			// GeneralSecurityException, which also gives null.
			return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			DebugLog.e("decrypt failed: " + e);
			return null;
		}
	}
}
