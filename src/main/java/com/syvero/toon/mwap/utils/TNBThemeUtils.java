/*
 * Holds shared theme state in static fields. getBgColor reads the title background color from
 * ThemeUtil, stores it and records whether it equals the default value. getTitleColor and
 * getDrawable read that flag, so getBgColor has to run first for them to follow the current theme.
 * getDrawable loads an image from the classpath and tints it with the title color when the theme
 * is not the default.
 */
package com.syvero.toon.mwap.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syvero.toon.common.utils.ThemeUtil;

import java.io.IOException;
import java.io.InputStream;

public class TNBThemeUtils {
    //默认颜色值
    public static int defaultBgColor = -394759;
    //背景色
    public static int changeColor = -394759;
    //是否为默认颜色
    public static boolean isDefault = true;

    public static Drawable getDrawable(Context context, String resPath){
        if(context == null) return  null;
        InputStream inputStream = null;
        Drawable drawable = null;
        try {
            // Class.getResourceAsStream resolves a path without a leading '/' relative to the
            // package of the context's runtime class.
            inputStream = context.getClass().getResourceAsStream(resPath);
            drawable = new BitmapDrawable(context.getResources(), inputStream);
            if (!isDefault){
                // SRC_ATOP keeps the image's alpha and paints its pixels white, because
                // getTitleColor returns white whenever isDefault is false.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(getTitleColor(), PorterDuff.Mode.SRC_ATOP);
                drawable.setColorFilter(filter);
            }
        } catch (Exception e) {
            // On any exception the method still returns whatever drawable was built, which may be
            // null.
            e.printStackTrace();
        } finally {
            try {
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return drawable;
    }

    public static int getBgColor() {
        changeColor = ThemeUtil.getTitleBgColor();
        // If ThemeUtil returns exactly -394759, isDefault becomes true and getTitleColor gives
        // black; any other value gives white.
        isDefault = (defaultBgColor == changeColor);
        return changeColor;
    }

    public static int getTitleColor(){
        return isDefault ? Color.BLACK : Color.WHITE;
    }
}
