/*
 * Reads strings, colors and dimensions through the application context, so callers need no context
 * of their own.
 */
package com.syvero.content.util;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Reads resources through the application context.
 */
public class ResourcesUtils {

    public static String getString(int resId) {
        return AppContextUtils.getAppContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return AppContextUtils.getAppContext().getResources().getColor(resId);
    }

    /**
     * getDimension gives the value already converted to pixels for the current display.
     */
    public static float getDimen(int resId) {
        return AppContextUtils.getAppContext().getResources().getDimension(resId);
    }
}
