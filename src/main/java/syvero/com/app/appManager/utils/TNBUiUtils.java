/*
 * Static double-tap guards: each check compares the wall-clock time with the previous call's time,
 * saves the new time even on rejection, and returns true only when the gap reaches its threshold,
 * so taps at 0, 150 and 300 ms give true, false, false.
 */
package syvero.com.app.appManager.utils;

public class TNBUiUtils {

    private static final int MIN_CLICK_DELAY_TIME = 200;

    private static final int MIN_ENTER_INSIDE_TIME = 500;

    private static long mLastClickAppTime = 0;

    private static long mLastClickTime = 0;

    public static boolean isStandardClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - mLastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        mLastClickTime = curClickTime;
        return flag;
    }

    public static boolean isEnterApp() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - mLastClickAppTime) >= MIN_ENTER_INSIDE_TIME) {
            flag = true;
        }
        mLastClickAppTime = curClickTime;
        return flag;
    }
}
