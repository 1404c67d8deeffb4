/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel: 10 dp at density 2.75 is
 * 27.5, which becomes 28 px.
 */
package com.syvero.toon.mwap.utils;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class TNBDpPxUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
