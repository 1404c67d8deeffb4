/*
 * Throttles clicks: isStandardClick returns true only when at least the configured delay has
 * passed since the previous call. Every call, whether accepted or not, resets the stored time, so
 * a steady stream of fast taps keeps being rejected.
 */
package com.syvero.toon.mwap.utils;

import com.syvero.customization.ToonConfigs;

/**
 * 描述:UI点击工具类
 */
public class TNBUiUtils {

    /**
     * 增加关于过滤频繁点击事件
     */
    private static long mLastClickTime;
    /**
     * 过滤频繁点击事件
     */
    private static final String MWAP_CLICK_DELAY_TIME_KEY = "mwap_ui_click_delay_time";
    /**
     * 点击时间
     */
    private static final int MIN_CLICK_DELAY_TIME = 300;

    /**
     * Read once when the class loads; later config changes are not picked up.
     */
    private static final int cur_click_delay_time = ToonConfigs.getInstance().getInt(MWAP_CLICK_DELAY_TIME_KEY, MIN_CLICK_DELAY_TIME);

    /**
     * 判断用户点击是否频繁
     */
    public static boolean isStandardClick() {
        boolean inValid = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - mLastClickTime) >= cur_click_delay_time) {
            inValid = true;
        }
        // With a 300 ms delay, taps at 1000, 1200 and 1400 ms give true, false, false, since each
        // gap is only 200 ms.
        mLastClickTime = curClickTime;
        return inValid;
    }
}
