/*
 * Reads the title bar background color from ThemeUtil and picks one of two fixed title text
 * colors, depending on whether that color equals the stored default.
 */
package com.syvero.toongine.adapter.business;

import com.syvero.toon.common.utils.ThemeUtil;

/**
 * Toongine主题色获取
 */

public class ToongineThemeUtils {

    private static int sDefaultBgColor = 0xFFF9F9F9;
    private static int sChangeColor = 0xFFF9F9F9;
    private static boolean sIsDefault = true;

    public static int getBgColor() {
        sChangeColor = ThemeUtil.getTitleBgColor();
        sIsDefault = (sDefaultBgColor == sChangeColor);
        return sChangeColor;
    }

    /**
     * Reflects the most recent getBgColor call; before any such call, sIsDefault is true and the
     * first color is returned.
     */
    public static int getTitleColor() {
        return sIsDefault ? 0xff000000 : 0xffffffff;
    }
}
