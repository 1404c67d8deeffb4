/*
 * Encrypts and decrypts byte arrays with single DES in ECB mode, leaving padding to the caller.
 * Each constructor builds an 8-byte key and initializes one cipher per direction with it, so both
 * directions share that key for the object's life.
 */
package com.calvotro.bleSdk.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	private static String defaultKey = "abcdefgh";

	public DesCipher() throws Exception {
		this(defaultKey, 0);
	}

	private DesCipher(String strKey, int mode) throws Exception {
		Key key = makeKey(strKey.getBytes());
		encryptCipher = Cipher.getInstance("DES/ECB/NoPadding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES/ECB/NoPadding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	public DesCipher(byte[] arrBTmp) throws Exception {
		Key key = makeKey(arrBTmp);
		encryptCipher = Cipher.getInstance("DES/ECB/NoPadding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES/ECB/NoPadding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * Fits any input to an 8-byte key: longer input is cut to its first 8 bytes, and shorter input
	 * is zero-filled, so a 5-byte key gets three trailing zeros.
	 */
	private static byte[] makeArr(byte[] bytes) throws Exception {
		byte[] arrByte = new byte[8];
		int i = 0;
		while (i < bytes.length && i < arrByte.length) {
			arrByte[i] = bytes[i];
			i++;
		}
		return arrByte;
	}

	private static Key makeKey(byte[] bytes) throws Exception {
		byte[] arrByte = makeArr(bytes);
		SecretKeySpec secretKeySpec = new SecretKeySpec(arrByte, "DES");

		return secretKeySpec;
	}

	// Zero-pads the input to a multiple of 8 bytes before encrypting
	public final byte[] encrypt(byte[] localByte) throws Exception {
		// i is the number of padding bytes needed. For 13 bytes, i = 3 and 16 bytes are encrypted.
		// For 16 bytes, i = 8, which is treated as no padding. Empty input stays empty.
		int i = 8 - localByte.length % 8;
		byte[] arrByte;
		if (i == 8) {
			arrByte = new byte[localByte.length];
			System.arraycopy(localByte, 0, arrByte, 0, localByte.length);
		} else {
			arrByte = new byte[localByte.length + i];
			System.arraycopy(localByte, 0, arrByte, 0, localByte.length);
			for (int j = 0; j < i; j++) {
				arrByte[localByte.length + j] = 0;
			}
		}
		return encryptCipher.doFinal(arrByte);
	}

	/**
	 * Input must be a multiple of 8 bytes or doFinal throws. Zero padding added by encrypt is
	 * returned unstripped.
	 */
	public final byte[] decrypt(byte[] paramArrayOfByte) throws Exception {
		byte[] arrByte = decryptCipher.doFinal(paramArrayOfByte);

		return arrByte;
	}
}
