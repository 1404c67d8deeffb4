/*
 * Static converters with no shared state. Each one reads the caller's array by index, so an offset
 * that runs past the end throws the usual index exception.
 */
package com.selratro.ccks.utils;

import java.nio.charset.StandardCharsets;

/**
 * Byte conversions used by the SE layer: BCD, ASCII and 4-byte integers.
 */
public class ByteUtils {

    /** Packs a decimal string two digits a byte; an odd length gets a leading zero. */
    public static byte[] str2Bcd(String asc) {
        // The padding keeps the hi/lo pairs aligned on the right, so "123" becomes "0123" and
        // packs to the bytes 0x01, 0x23.
        if (asc.length() % 2 != 0) {
            asc = "0" + asc;
        }
        byte[] out = new byte[asc.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Radix 16 accepts a-f as well as digits, so "AB" packs to 0xAB; a non-hex character
            // gives -1 from Character.digit.
            int hi = Character.digit(asc.charAt(2 * i), 16);
            int lo = Character.digit(asc.charAt(2 * i + 1), 16);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Unpacks BCD bytes to their digits. */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift keeps the sign bit, so the mask is needed to isolate the high nibble: 0x9A
            // yields "9a", lower-case for nibbles above 9.
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    public static String bytesToAscii(byte[] bytes) {
        return bytesToAscii(bytes, 0, bytes.length);
    }

    public static String bytesToAscii(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.US_ASCII);
    }

    /** Four bytes, low byte first. */
    public static int bytesToInt(byte[] src, int offset) {
        // Each byte is masked before shifting so sign extension can't set higher bits; bytes 01 00
        // 00 00 give 1.
        return (src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
    }

    /** Four bytes, high byte first. */
    public static int bytesToInt2(byte[] src, int offset) {
        // Bytes 00 00 00 01 give 1 here; 0x80 or more in the first byte yields a negative int.
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }
}
