/*
 * Suppresses repeated taps on the same button id within a time window, 1000 ms by default, using
 * static state shared by all callers.
 */
package com.syvero.toon.message.notification.utils;

import com.solvotec.im.utils.log.IMLog;

/**
 * Description :  防止频繁点击工具类
 */

public abstract class NoticeFastClickUtils {

    private static final String TAG = NoticeFastClickUtils.class.getSimpleName();
    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static int lastButtonId = -1;

    public static void clearLastClickTime(){
        // With lastClickTime at 0 the next click always passes.
        lastClickTime = 0;
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        IMLog.log_i(TAG,"timeD : " + timeD);
        // A tap on id 5 at 0 ms passes and one at 600 ms is blocked. Blocked taps leave
        // lastClickTime unchanged, so the window runs from the last accepted tap.
        if (lastButtonId == buttonId && lastClickTime > 0
                && timeD < diff) {
            IMLog.log_i(TAG,"短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
