/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and returns 64 lowercase hex characters, or null
 * for null input or a failed digest setup.
 */
package com.syvero.toonauth.authentication.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要，输出小写十六进制串
 */
public class SHA256Utils {

    public static String getSHA256Str(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking turns the signed byte into 0 to 255: byte -1 becomes 255, written as ff.
                String hex = Integer.toHexString(b & 0xff);
                // Single-digit values get a leading zero, so 10 becomes 0a and every byte takes
                // two characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
