/*
 * Holds the screen width, height and density in static fields, read when the class loads and again
 * whenever init is called, and derives from them dp and pixel conversions and sizes scaled from
 * the design draft. The status bar and navigation bar sizes, and the navigation bar check, read
 * system dimension resources by name from the app context when one is set, or else from the system
 * resources. Callers who want the metrics of a particular context call init before using the
 * sizes.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Screen sizes and unit conversions. Sizes given in design pixels are scaled from a design width
 * of 750 pixels to the screen width.
 */
public class ScreenUtil {

    /** The width of the design drafts, in pixels. */
    private static final int DESIGN_WIDTH = 750;

    /**
     * Public and static, so any code can read them; they keep the load-time values until init
     * runs.
     */
    public static int widthPixels;
    public static int heightPixels;
    private static float density;

    static {
        // Without an app context yet, the system resources supply the display metrics.
        readMetrics(AppContextUtils.getAppContext() != null
                ? AppContextUtils.getAppContext().getResources() : Resources.getSystem());
    }

    private static void readMetrics(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
    }

    public static void init(Context context) {
        readMetrics(context.getResources());
    }

    /**
     * @return {width, height} of the screen in pixels
     */
    public static int[] getScreenInfo() {
        return new int[]{widthPixels, heightPixels};
    }

    public static int getScreenWidth() {
        return widthPixels;
    }

    public static int getScreenHeight() {
        return heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds; px2dp below rounds the same way.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    /**
     * Scales a width from the design draft to the screen; MATCH_PARENT and WRAP_CONTENT (negative
     * values) pass unchanged.
     */
    public static int getViewWidth(int designWidth) {
        if (designWidth < 0) {
            return designWidth;
        }
        // Multiplying before dividing keeps integer precision: 375 on a 1080-pixel-wide screen
        // gives 375 * 1080 / 750 = 540.
        return designWidth * widthPixels / DESIGN_WIDTH;
    }

    /**
     * Heights scale by the same width rule, so the aspect of the draft is kept.
     */
    public static int getViewHeight(int designHeight) {
        return getViewWidth(designHeight);
    }

    public static int getStatusBarHeight() {
        Resources resources = AppContextUtils.getAppContext() != null
                ? AppContextUtils.getAppContext().getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 24 dp is used when the platform has no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(24);
    }

    public static int getNavigationBarHeight(Context context) {
        if (!checkDeviceHasNavigationBar()) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * A device without a hardware menu or back key shows a navigation bar on screen.
     */
    public static boolean checkDeviceHasNavigationBar() {
        Context context = AppContextUtils.getAppContext();
        // Without an app context, the menu key counts as absent.
        boolean hasMenuKey = context != null && ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }
}
