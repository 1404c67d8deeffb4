/*
 * Multiplies dp by the display density and rounds to the nearest pixel.
 */
package com.syvero.toon.common.utils;

import android.content.Context;

/**
 * Converts dp to pixels for the context's screen.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 10.2 dp at density 3 is 30.6 + 0.5, which casts to
        // 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
