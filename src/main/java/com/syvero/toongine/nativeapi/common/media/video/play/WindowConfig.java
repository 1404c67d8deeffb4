/*
 * Reads the screen size in pixels. The width comes from the app's resource metrics and the height
 * from the display's real metrics, which include the system bars, so the two values may describe
 * different areas.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size of the screen, in pixels.
 */
public class WindowConfig {

    public static int getWidthDpi(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The real height, with the system bars.
     */
    public static int getHeightDpiR(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills metrics in place; the window service must be available from the
        // given context.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
