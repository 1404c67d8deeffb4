/*
 * Static string helpers; the class cannot be instantiated.
 */
package com.syvero.network.qiniu.utils;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Joins the items with the separator, e.g. {"a","b"} and "," give "a,b". */
    public static String join(String[] array, String sep) {
        // A null array gives null, and an empty array gives "".
        if (array == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buf.append(sep);
            }
            // A null item adds nothing, but its separator stays, e.g. {"a", null, "b"} gives
            // "a,,b".
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

    public static boolean isNullOrEmpty(String s) {
        // Only null or length zero counts; " " is not empty.
        return s == null || "".equals(s);
    }
}
