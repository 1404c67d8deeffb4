/*
 * Static helpers that read and write fields in byte arrays by offset: hex text, BCD digits, ASCII,
 * and 16- and 32-bit integers. Every method indexes the caller's array directly, so an offset plus
 * length past its end throws ArrayIndexOutOfBoundsException. None of them copies its input.
 */
package com.selratro.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the card and POS layer: hex, BCD, ASCII and big-endian integers (card files
 * and the native frames use high byte first).
 */
public class ByteUtil {

    /**
     * Upper-case digit table indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String ByteArrayToHexString(byte[] data) {
        return ByteArrayToHexString(data, 0, data.length);
    }

    /** Upper-case hex of length bytes from offset. */
    public static String ByteArrayToHexString(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            // Masking after the shift drops the sign bits, so 0xF3 yields "F3"; a zero length
            // gives an empty string.
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static String Bytes2HexString(byte[] data) {
        // Null becomes the four-letter text "null" instead of throwing, the same as in
        // printHexString.
        return data == null ? "null" : ByteArrayToHexString(data);
    }

    /** Hex for logs. */
    public static String printHexString(byte[] data) {
        return data == null ? "null" : ByteArrayToHexString(data);
    }

    /** The digits of length BCD bytes from offset. */
    public static String bcd2Str(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            // Nibbles above 9 print as a-f, so a filler nibble 0xF shows up in the result as 'f'.
            sb.append(Character.forDigit((data[i] >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(data[i] & 0x0F, 16));
        }
        return sb.toString();
    }

    /** As bcd2Str, keeping the first maxDigits digits (e.g. a 19-digit card number in 10 bytes). */
    public static String bcd2Str(byte[] data, int offset, int length, int maxDigits) {
        String s = bcd2Str(data, offset, length);
        // Ten bytes unpack to 20 characters; with maxDigits 19 the last one is cut, and shorter
        // strings pass through unchanged.
        return s.length() > maxDigits ? s.substring(0, maxDigits) : s;
    }

    public static String bytesToAscii(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.US_ASCII);
    }

    public static int bytesToInt(byte[] data, int offset) {
        return getInt(data, offset);
    }

    public static int getInt(byte[] data, int offset) {
        // High byte first: the bytes 00 00 01 00 give 256.
        return ((data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }

    public static short getShort(byte[] data, int offset) {
        // The int result is narrowed to short, so FF FE reads as -2.
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    public static void putShort(byte[] data, short value, int offset) {
        // Writes the high byte and then the low byte, the inverse of getShort at the same offset.
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    public static byte[] intToBytes(int value) {
        // 1 gives 00 00 00 01; the right shifts are arithmetic, but each byte cast keeps only the
        // low eight bits.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
