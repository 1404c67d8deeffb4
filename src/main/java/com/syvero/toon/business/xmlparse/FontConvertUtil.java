/*
 * Turns a base size into the size for the current font level. getRatio finds the key's step and
 * gives 1 plus level times step, and the three getters apply that ratio to a float, to an int
 * rounded to nearest, or to a dp value before it is converted to pixels. The level is shared
 * static state: it is read once when the class loads and replaced by initConvert, so sizes worked
 * out before a change keep the old level.
 */
package com.syvero.toon.business.xmlparse;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * Scales text and image sizes by the font level the user picked in the font settings (0 is the
 * normal size). Each size kind has its key: "DX1" small texts, "DX2" icons and avatars, "DX3" the
 * settings preview, "DX4" body texts, "DX5" titles. An unknown key keeps the size as given.
 */
public class FontConvertUtil {

    /** The current level: the saved one ("fontLevel"), read when the class loads, or initConvert's. */
    public static int mLevel = parseLevel(SharedPreferencesUtil.getInstance().getObject("fontLevel", String.class));

    /**
     * KEYS and STEPS are parallel arrays: the step at index i belongs to the key at index i.
     */
    private static final String[] KEYS = {"DX1", "DX2", "DX3", "DX4", "DX5"};
    // growth of the size per level, by key
    private static final float[] STEPS = {0.1f, 0.05f, 0.1f, 0.12f, 0.08f};

    /**
     * Sets the level the sizes are scaled by; a level that is not a whole number counts as 0.
     */
    public static void initConvert(Context context, String level) {
        mLevel = parseLevel(level);
    }

    public static float getRealFloatValue(String key, float value) {
        return value * getRatio(key);
    }

    public static int getRealIntValue(String key, int value) {
        return Math.round(value * getRatio(key));
    }

    /** Scales a size given in dp and gives it in pixels. */
    public static int getRealDpToPxValue(String key, int dpValue) {
        return ScreenUtil.dp2px(dpValue * getRatio(key));
    }

    private static float getRatio(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (TextUtils.equals(KEYS[i], key)) {
                // Example: key "DX4" at level 2 gives 1 + 2 × 0.12 = 1.24, so getRealIntValue
                // turns 50 into 62.
                return 1 + mLevel * STEPS[i];
            }
        }
        return 1;
    }

    private static int parseLevel(String level) {
        try {
            // Spaces are trimmed before parsing, and negative levels are raised to 0.
            return level == null ? 0 : Math.max(0, Integer.parseInt(level.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
