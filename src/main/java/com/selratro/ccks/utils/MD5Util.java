/*
 * Hashes bytes, or text encoded as UTF-8, with the JDK MessageDigest and renders the 16-byte
 * result as 32 lower-case hex characters; md5Digest only encodes the text and delegates.
 */
package com.selratro.ccks.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text.
 */
public class MD5Util {

    public static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; it is rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static String md5Digest(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
