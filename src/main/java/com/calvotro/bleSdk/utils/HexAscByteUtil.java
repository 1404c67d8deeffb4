/*
 * Static helpers for reader frames: hex text of a byte array, an XOR block check over an inclusive
 * byte range, and picking one byte out of a big-endian int.
 */
package com.calvotro.bleSdk.utils;

/**
 * Hex text, checksums and byte picking for the reader's frames.
 */
public final class HexAscByteUtil {

    private HexAscByteUtil() {
    }

    public static String byteArr2HexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking stops a negative byte from printing as eight digits: {0x0A, (byte) 0xFF}
            // gives "0AFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** XOR of data[from..to], both ends included. */
    public static byte getBCC(byte[] data, int from, int to) {
        byte bcc = 0;
        for (int i = from; i <= to; i++) {
            bcc ^= data[i];
        }
        return bcc;
    }

    /** Byte number index (0 = highest) of the value as a 4-byte big-endian int. */
    public static byte getByteFromInt(int value, int index) {
        // Index 0 to 3 only; value 0x12345678 with index 3 gives 0x78.
        return (byte) (value >> (8 * (3 - index)));
    }
}
