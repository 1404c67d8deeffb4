/*
 * Converts dp to pixels using the screen density, rounding half up: 10 dp at density 2.75 is 27.5
 * + 0.5, which casts to 28.
 */
package com.syvero.search.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
