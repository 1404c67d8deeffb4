/*
 * Hashes a string with SHA-256 and encodes the digest as URL-safe Base64.
 */
package com.selratro.virtualcard.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * SHA-256 of the (encrypted, Base64) body as URL-safe Base64 without padding; null for no
     * body.
     */
    public static String getServerHash(String body) {
        if (body == null) {
            return null;
        }
        try {
            // The string is hashed as UTF-8. The 32-byte digest becomes 43 characters because the
            // padding is dropped.
            byte[] d = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(d, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
