/*
 * Hashes a byte array with MD5 and formats the 16-byte digest with Sha256Utils.toHex, giving 32
 * hex digits.
 */
package com.syvero.network.tooncloud.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings.
 */
public class MD5Utils {

    /** The MD5 of the bytes as 32 lower-case hex digits; callers fall back when MD5 is missing. */
    public static String md5ReStr(byte[] bytes) throws NoSuchAlgorithmException {
        // NoSuchAlgorithmException is passed on to the caller, not wrapped.
        MessageDigest md = MessageDigest.getInstance("MD5");
        return Sha256Utils.toHex(md.digest(bytes));
    }
}
