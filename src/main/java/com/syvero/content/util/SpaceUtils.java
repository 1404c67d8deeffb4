/*
 * Normalizes line breaks by replacing each carriage return with a newline, so "a\r\nb" becomes
 * "a\n\nb"; null input gives an empty string.
 */
package com.syvero.content.util;

import java.util.regex.Pattern;

public class SpaceUtils {
    // 匹配回车符，替换为换行符
    public static final Pattern pattern = Pattern.compile("\r");


    public static String checkString(String content) {


        String dest = "";
        if (content != null) {
            dest = pattern.matcher(content).replaceAll("\n");
        }
        return dest;
    }
}
