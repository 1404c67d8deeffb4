/*
 * Blank test: "  " and " NULL " count as empty, while "nulls" does not.
 */
package com.syvero.search.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 空、空白或 "null" 都算空
     */
    public static boolean isNull(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }
}
