/*
 * Forwards hex conversion to HexAscByteUtil; null gives an empty string.
 */
package com.calvotro.bleSdk.utils;

public final class Utils {

    private Utils() {
    }

    public static String bytesToHexString(byte[] data) {
        return HexAscByteUtil.byteArr2HexStr(data);
    }
}
