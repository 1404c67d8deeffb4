/*
 * Converts dp to whole pixels using the display density.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, and 27.5 +
        // 0.5 truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
