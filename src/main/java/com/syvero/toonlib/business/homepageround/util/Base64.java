/*
 * Delegates to Android's encoder; without NO_WRAP, the output would break every 76 characters.
 */
package com.syvero.toonlib.business.homepageround.util;

/**
 * Base64 编码（标准字母表，带填充，不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
