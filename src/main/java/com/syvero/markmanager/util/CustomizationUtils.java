/*
 * Applies themed values to views: each helper asks the ToonConfigs singleton for a drawable, color
 * or float by key and resource id, then sets that value on the given view.
 */
package com.syvero.markmanager.util;

import android.view.View;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;

public class CustomizationUtils {

    public static void customizationBackground(View v, String key, int resId) {
        v.setBackground(ToonConfigs.getInstance().getDrawable(key, resId));
    }

    public static void customizationTextColor(TextView t, String key, int resId) {
        t.setTextColor(ToonConfigs.getInstance().getColor(key, resId));
    }

    public static void customizationTextSize(TextView t, String key, int resId) {
        t.setTextSize(ToonConfigs.getInstance().getFloat(key, resId));
    }

}
