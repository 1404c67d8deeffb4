/*
 * Keeps a camera refocusing. The first autoFocus is issued from the constructor, each completion
 * schedules the next one on the main looper, and stop ends the chain.
 */
package com.dorsatec.sdk.security.pgsbar.scan;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * 自动对焦：每次对焦结束 2 秒后再次对焦，直到 stop
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final long INTERVAL_MS = 2000L;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;

    public AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        focus();
    }

    /**
     * Synchronized with stop, so no focus starts once stop has run. A throwing autoFocus produces
     * no completion, which ends the cycle.
     */
    private synchronized void focus() {
        if (stopped) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            // camera busy or released
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Runs whether focusing succeeded or not.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focus();
            }
        }, INTERVAL_MS);
    }

    public synchronized void stop() {
        stopped = true;
        // The pending refocus is removed before cancelling, so no delayed focus fires after stop.
        handler.removeCallbacksAndMessages(null);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            // camera already released
        }
    }
}
