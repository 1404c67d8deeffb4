/*
 * Reads the display size once, when the class is first used. It uses the app context's resources
 * if initApp has run, and the system resources otherwise. Nothing here updates the fields after
 * that.
 */
package com.syvero.toon.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen size, and whether the screen is a tall full-screen one (18:9 or taller).
 */
public class BJScreenUtil {

    public static int widthPixels;
    public static int heightPixels;

    static {
        DisplayMetrics dm = (AppContextUtils.getAppContext() != null
                ? AppContextUtils.getAppContext().getResources() : Resources.getSystem()).getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }

    public static boolean isMaxScreen() {
        int shortSide = Math.min(widthPixels, heightPixels);
        int longSide = Math.max(widthPixels, heightPixels);
        // Example: 1080x2160 gives 2.0, which counts; 1080x1920 gives about 1.78, which does not.
        // The shortSide check prevents division by zero.
        return shortSide > 0 && longSide / (float) shortSide >= 2.0f;
    }
}
