/*
 * Turns byte arrays into upper-case hex through one lookup table, either packed together
 * (toHexString) or separated by spaces (format). Each byte always becomes exactly two digits.
 */
package cn.com.lanlenor.nfclib.util;

/**
 * Formats card data as hex text.
 */
public class HexFormatter {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of the bytes, no separators; null for null.
     */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0x0F after the shift drops the sign bits a negative byte carries; for example
            // (byte) 0xA5 gives DIGITS[10] then DIGITS[5], which is "A5".
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Hex bytes separated by spaces, for the log.
     */
    public static String format(byte[] data) {
        if (data == null) {
            // Unlike toHexString, this returns the text "null" and not a null reference; an empty
            // array gives an empty string.
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
        }
        return sb.toString();
    }
}
