/*
 * Gates callbacks by time with one shared timestamp, so a click that passes through any caller
 * blocks every caller for the delay.
 */
package com.syvero.toon.common.utils;

/**
 * Lets a click through at most once per delay: the first click runs its callback, clicks within
 * the delay after it are dropped.
 */
public class ClickDelayUtil {

    public interface IClickDelayBack {
        void back();
    }

    private static long sLastClickTime;

    public static void timeCountdownEnd(long delayMillis, IClickDelayBack back) {
        long now = android.os.SystemClock.elapsedRealtime();
        // The time is stored only when a click passes, so dropped clicks do not extend the wait:
        // with a delay of 500, clicks at 1000, 1300 and 1500 run the first and the last.
        // elapsedRealtime is not moved by wall-clock changes.
        if (sLastClickTime == 0 || now - sLastClickTime >= delayMillis) {
            sLastClickTime = now;
            if (back != null) {
                back.back();
            }
        }
    }
}
