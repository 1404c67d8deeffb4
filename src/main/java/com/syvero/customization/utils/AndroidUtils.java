/*
 * Converts pixels to dp with the system display density; for example, 10 px at density 3 gives
 * 3.333…, times 100 rounds to 333, so the result is 3.33.
 */
package com.syvero.customization.utils;

import android.content.res.Resources;

/**
 * Screen unit conversions.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * Pixels to dp, rounded to two decimals.
     */
    public static float px2dpf2(float pxValue) {
        float dp = pxValue / Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * 100) / 100f;
    }
}
