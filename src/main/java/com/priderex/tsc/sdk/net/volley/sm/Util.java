/*
 * Produces upper-case hex, two digits per byte; str2HexStr first encodes the text as UTF-8, so "é"
 * gives "C3A9".
 */
package com.priderex.tsc.sdk.net.volley.sm;

import java.nio.charset.StandardCharsets;

/**
 * Hex text helpers for the SM algorithms, which take and give upper-case hex.
 */
public class Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex of the UTF-8 bytes of str, e.g. "ab" gives "6162". */
    public static String str2HexStr(String str) {
        return bytes2Hex(str.getBytes(StandardCharsets.UTF_8));
    }

    static String bytes2Hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign extension of negative bytes, so -1 gives "FF".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
