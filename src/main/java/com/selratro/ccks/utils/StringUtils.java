/*
 * String helpers for emptiness, left padding, stripping a leading character and ASCII encoding.
 * Only isEmpty and getBytesUsAscii accept null.
 */
package com.selratro.ccks.utils;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Pads on the left with c up to size characters; a longer string is returned as is. */
    public static String leftPad(String s, int size, char c) {
        StringBuilder sb = new StringBuilder();
        // The loop runs size minus length times, so "7" padded to 3 with '0' gives "007", and
        // nothing is added once the length reaches size.
        for (int i = s.length(); i < size; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }

    /** Strips every leading c, e.g. "000150" with '0' gives "150". */
    public static String removeLeft(String s, char c) {
        int i = 0;
        while (i < s.length() && s.charAt(i) == c) {
            i++;
        }
        // A string made only of c comes back empty.
        return s.substring(i);
    }

    public static byte[] getBytesUsAscii(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.US_ASCII);
    }
}
