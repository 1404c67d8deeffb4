package com.dorsatec.tsc.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要
 */
public class SHA256Util {

	/** 32 字节摘要；text 为 null 时返回 null */
	public static byte[] encodeDigest(String text) {
		if (text == null) {
			return null;
		}
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
