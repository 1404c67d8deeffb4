/*
 * Null-tolerant helpers for slicing a byte array and linear search for the first match in byte and
 * object arrays.
 */
package com.selratro.common.utils;

public class ArrayUtils {

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public ArrayUtils() {
    }

    /**
     * A negative start is clamped to 0 and an end past the array is clamped to its length. For
     * example, length 10 with start 3 and end 20 copies 7 bytes, indexes 3 to 9.
     */
    public static byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {
        if (array == null) {
            return null;
        } else {
            if (startIndexInclusive < 0) {
                startIndexInclusive = 0;
            }

            int newSize;
            // The loop body runs at most once and returns the shared EMPTY_BYTE_ARRAY when the
            // size is zero or less. For example, start 12 on a length-10 array gives 10 - 12 = -2,
            // so the result is empty.
            for (newSize = (endIndexExclusive > array.length ? array.length : endIndexExclusive) - startIndexInclusive; newSize <= 0; newSize = 0) {
                return EMPTY_BYTE_ARRAY;
            }

            byte[] subarray = new byte[newSize];
            System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
            return subarray;
        }
    }

    /**
     * Returns -1 for a null array or target. Matching calls array[i].equals(t), so a null element
     * met before a match throws NullPointerException.
     */
    public static <T> int indexOf(T[] array, T t) {
        if (array == null || t == null) {
            return -1;
        } else {
            int i = 0;

            for (int arrayLen = array.length; i < arrayLen; ++i) {
                if (array[i].equals(t)) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Returns the index of the first byte equal to target, or -1 when none matches or the array is
     * null.
     */
    public static int indexOf(byte[] array, byte target) {
        if (array == null) {
            return -1;
        } else {
            int i = 0;

            for (int arrayLen = array.length; i < arrayLen; ++i) {
                if (array[i] == target) {
                    return i;
                }
            }

            return -1;
        }
    }
}
