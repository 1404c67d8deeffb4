/*
 * Reads the system screen brightness and reports it together with its fixed upper bound of 255, so
 * a caller can turn it into a 0..1 fraction.
 */
package com.syvero.toongine.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The system's screen brightness setting (0 to 255).
 */
public class BrightnessHelper {

    private static final float MAX_BRIGHTNESS = 255f;

    private final Context context;

    public BrightnessHelper(Context context) {
        this.context = context;
    }

    /**
     * The current setting; the maximum where the system gives none.
     */
    public float getBrightness() {
        // Read from the system settings through the content resolver on every call, never cached.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, (int) MAX_BRIGHTNESS);
    }

    public float getMaxBrightness() {
        return MAX_BRIGHTNESS;
    }
}
