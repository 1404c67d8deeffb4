/*
 * Small string helpers for forum display: digit checks, short counts with a ten-thousand unit
 * suffix, picking the first non-empty of four values, and a length that subtracts characters
 * flagged by isEmoji.
 */
package com.syvero.forum.utils;

import android.content.Context;

import com.syvero.forum.R;
import com.syvero.toon.common.utils.StringsUtils;

public class StrUtils {
    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String s) {
        // Scans from the end and accepts only '0' to '9' (48 to 57), so signs and decimal points
        // fail. An empty string returns true, and null throws.
        int i = s.length();
        while (--i >= 0) {
            int chr = s.charAt(i);
            if (chr < 48 || chr > 57) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断输入的字符串是否为数字
     *
     * @param input 输入字符
     * @return true表示为数字，false表示非数字
     */
    public static boolean isInteger(String input) {
        // Unlike isNumeric, Character.isDigit also accepts digits from other Unicode scripts. An
        // empty string returns true.
        int i = input.length();
        while (--i >= 0) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 大于万，转换成带单位（万）的数字；
     * 小于万，直接显示数字。
     */
    public static String convertNumber(Context context, int number) {

        String value = number + "";

        if (number >= 10000) {
            // Keeps one decimal place, then strips ".0". Example: 12345 gives "1.2", while 10000
            // and 19999 both give "1.0" and then "1". The unit string is appended after. Numbers
            // below 10000, negatives included, are returned as plain text.
            value = String.format("%.1f", number / 10000.0);
            int index = value.indexOf(".0");
            if (index > 0) {
                value = value.substring(0, index);
            }
            value += context.getResources().getString(R.string.forum_10thousand);
        }
        return value;
    }

    /**
     * 获取四个中第一个不空的值
     */
    public static String getValueFrom(String item1, String item2, String item3, String item4) {
        // Returns the first argument that is neither null nor "". When all four are empty it
        // returns item1, which is then null or "".
        if (item1 == null || "".equals(item1)) {
            if (item2 == null || "".equals(item2)) {
                if (item3 == null || "".equals(item3)) {
                    if (item4 == null || "".equals(item4)) {
                        return item1;
                    } else {
                        return item4;
                    }
                } else {
                    return item3;
                }
            } else {
                return item2;
            }
        } else {
            return item1;
        }
    }

    /**
     * 获取字符数量，不计emoji字符
     */
    public static int getLength(String content) {

        // Takes StringsUtils' word count and subtracts one for each char that isEmoji flags. A
        // character outside the basic plane is two surrogate chars, so it subtracts two.
        int wc = StringsUtils.getWordCount(content);

        char[] currentCh = content.toCharArray();

        for (char c : currentCh) {

            if (isEmoji(c)) {

                wc--;
            }
        }

        return wc;
    }

    /**
     * 判断字符是否为emoji
     */
    public static boolean isEmoji(char codePoint) {
        // True for control chars 0x01 to 0x1F other than tab, line feed and carriage return, for
        // the surrogate range 0xD800 to 0xDFFF, and for 0xFFFE and 0xFFFF. All other chars, and
        // NUL, return false.
        return (codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD));
    }
}
