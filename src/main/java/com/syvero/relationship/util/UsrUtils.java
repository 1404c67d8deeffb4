/*
 * Returns true only for a non-empty string made entirely of digits.
 */
package com.syvero.relationship.util;

import android.text.TextUtils;

/**
 * Checks on user values.
 */
public class UsrUtils {

    /**
     * 是否全为数字(非空)
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not just ASCII 0-9. A true result can
            // still be too long to parse as int or long.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
