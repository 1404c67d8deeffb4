/*
 * Encodes text (as UTF-8) or bytes with Android's Base64 in URL-safe form on a single line.
 * Padding '=' is kept because NO_PADDING is not set.
 */
package com.syvero.network.qiniu.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * URL-safe Base64 ('-' and '_' in place of '+' and '/'), without line breaks.
 */
public final class UrlSafeBase64 {

    private UrlSafeBase64() {
    }

    public static String encodeToString(String data) {
        return encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
