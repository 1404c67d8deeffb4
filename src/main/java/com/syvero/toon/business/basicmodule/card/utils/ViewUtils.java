/*
 * Styles a TextView from the shared ToonConfigs settings: color and size are looked up by the
 * given keys, falling back to the passed defaults, and the size is applied in dip units.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.util.TypedValue;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;

public class ViewUtils {
    public static void setTextViewCustomConfig(TextView textView, String textColorKey,
                                               String textSizeKey, float defaultTextSize, int defaultColor){
        textView.setTextColor(ToonConfigs.getInstance().getColor(textColorKey, defaultColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().
                getFloat(textSizeKey, defaultTextSize));
    }
}
