/*
 * Validates a name and an ID-card number before submission. On rejection it shows a short toast
 * and returns false, so callers can simply stop.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.widget.Toast;

import com.syvero.toonauth.R;

import java.util.regex.Pattern;

/**
 * 实名认证输入校验：姓名、身份证号。不通过时提示用户
 */
public class CheckInputUtil {

    // 中文姓名，可含少数民族姓名中的间隔点
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    /**
     * Eighteen characters, 17 digits then a digit or X/x; isIdCard then verifies the last
     * character.
     */
    private static final Pattern ID_18_PATTERN = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Fifteen digits, accepted in isIdCard with no check character.
     */
    private static final Pattern ID_15_PATTERN = Pattern.compile("^\\d{15}$");
    /**
     * One weight per position of the first 17 digits.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11 to give the expected 18th character.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Null names, one-character names and names with Latin letters or digits all fail.
     */
    public static boolean checkName(Context context, String name) {
        if (name != null && name.length() >= 2 && NAME_PATTERN.matcher(name).matches()) {
            return true;
        }
        Toast.makeText(context, R.string.auth_name_error, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean checkIdCard(Context context, String idCard) {
        if (isIdCard(idCard)) {
            return true;
        }
        Toast.makeText(context, R.string.auth_idcard_error, Toast.LENGTH_SHORT).show();
        return false;
    }

    private static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (ID_15_PATTERN.matcher(idCard).matches()) {
            return true;
        }
        if (!ID_18_PATTERN.matcher(idCard).matches()) {
            return false;
        }
        // 第18位校验码
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X;
        // toUpperCase also lets x pass.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
