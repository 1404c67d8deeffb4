/*
 * Static byte-array helpers: subarray copies a clamped range, and indexOf returns the first
 * matching position. Both accept null arrays. The certificate code uses subarray to cut the status
 * bytes and fixed-size fields out of card replies.
 */
package com.selratro.ccks.utils;

public class ArrayUtils {
    /**
     * subarray returns this one shared zero-length array for every empty range instead of
     * allocating a new array.
     */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public ArrayUtils() {
    }

    /**
     * Out-of-range bounds are clamped, not rejected. For a 5-byte array, (-2, 9) copies all 5
     * bytes. (7, 9) clamps to start 7 and end 5, so the size is -2 and the empty array comes back.
     */
    public static byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {
        if (array == null) {
            return null;
        } else {
            if (startIndexInclusive < 0) {
                startIndexInclusive = 0;
            }

            if (endIndexExclusive > array.length) {
                endIndexExclusive = array.length;
            }

            int newSize = endIndexExclusive - startIndexInclusive;
            if (newSize <= 0) {
                return EMPTY_BYTE_ARRAY;
            } else {
                byte[] newArray = new byte[newSize];
                System.arraycopy(array, startIndexInclusive, newArray, 0, newSize);
                return newArray;
            }
        }
    }

    /**
     * Compares with equals from index 0 and returns the first hit. Returns -1 when the array or
     * the target is null, or when nothing matches.
     */
    public static <T> int indexOf(T[] array, T objectToFind) {
        if (array != null && objectToFind != null) {
            int i = 0;

            for(int len = array.length; i < len; ++i) {
                if (array[i].equals(objectToFind)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Compares primitive bytes from index 0 and returns the first equal position, or -1 for a null
     * array or no match.
     */
    public static int indexOf(byte[] array, byte targetValue) {
        if (array == null) {
            return -1;
        } else {
            int i = 0;

            for(int len = array.length; i < len; ++i) {
                if (array[i] == targetValue) {
                    return i;
                }
            }

            return -1;
        }
    }
}
