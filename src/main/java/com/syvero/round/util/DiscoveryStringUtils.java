/*
 * Lenient string helpers that treat blank or unparseable input as absent.
 */
package com.syvero.round.util;

import android.text.TextUtils;

/**
 * 发现页的字符串工具
 */
public class DiscoveryStringUtils {

    /**
     * 转成 int，不是数字时为 defValue
     */
    public static int parseInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. Input such as "4.2", "abc" or
            // a number beyond int range gives defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 空、空白或 "null" 都算空
     */
    public static boolean isNull(String value) {
        // The "null" check trims and ignores case, so " NULL " also counts as empty.
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }
}
