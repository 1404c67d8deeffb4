/*
 * Wraps android.util.Base64. encode produces one line with no line breaks, and decode uses the
 * DEFAULT flags.
 */
package com.syvero.toon.common.utils;

/**
 * Base64 text of bytes, without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
