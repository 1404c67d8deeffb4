/*
 * Applies theme values from ToonConfigs to views: cursor colour, text size and colour, background
 * colour or drawable, and a shaped background built by TCShape. Most methods look up a key with a
 * default, then apply the value only when it is usable. Colour 0, a non-positive size and a null
 * drawable are treated as not configured, and null views are ignored.
 */
package com.syvero.content.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;

import java.lang.reflect.Field;

public class CustomizationUtils {
    /**
     * 按配置的颜色设置EditText光标颜色，未配置时不处理
     */
    public static void setCursorDrawableColor(EditText editText, String keycolor) {
        if (editText != null) {
            // The default of 0 also means not configured, so a configured value of 0 is never
            // applied.
            int value = ToonConfigs.getInstance().getColor(keycolor, 0);
            if (value != 0) {
                setCursorDrawableColor(editText, value);
            }
        }
    }

    /**
     * 通过反射设置EditText光标颜色，失败时仅打印异常
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            // Reads the cursor drawable resource id from the private TextView field. It then
            // replaces the editor's mCursorDrawable array with two freshly loaded copies tinted
            // with SRC_IN, which keeps the drawable's shape and paints it in the given colour.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursor = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursor.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursor.set(editor, drawables);
        } catch (Throwable ignored) {
          ignored.printStackTrace();
        }
    }

    /**
     * 检查Style是否可应用 自定义接口（字体大小， 字体颜色
     */
    public static void customizationFontSizeAndColor(TextView tv, String keyFont, float sizeDefault, String keyColor, int colorDefault) {
        if (tv != null) {
            // An empty key skips that property entirely, while a present key falls back to the
            // default. customizationFontSize and customizationFontColor then drop a non-positive
            // size or a 0 colour.
            if (!TextUtils.isEmpty(keyFont)) {
                float fontSize = ToonConfigs.getInstance().getFloat(keyFont, sizeDefault);
                customizationFontSize(tv, fontSize);
            }
            if (!TextUtils.isEmpty(keyColor)) {
                int fontColor = ToonConfigs.getInstance().getColor(keyColor, colorDefault);
                customizationFontColor(tv, fontColor);
            }
        }
    }

    /**
     * 检查Style是否可应用 自定义接口（字体大小
     */
    public static void customizationFontSize(TextView tv, float sizeSp) {
        if (tv != null && sizeSp > 0) {
            // The size is in scaled pixels, so it follows the user's font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    /**
     * 检查Style是否可应用，自定义接口（字体颜色
     */
    public static void customizationFontColor(TextView tv, int color) {
        if (tv != null && color != 0) {
            tv.setTextColor(color);
        }
    }

    /**
     * 检查Style是否可应用 自定义接口（背景色
     */
    public static void customizationBackgroundColor(View ctView, String keyColor, int colorDefault) {
        if (ctView != null) {
            int bgColor = ToonConfigs.getInstance().getColor(keyColor, colorDefault);
            // A result of 0, whether it comes from the config or from colorDefault, leaves the
            // current background in place.
            if (bgColor != 0) {
                ctView.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * 检查Style是否可应用 自定义接口（背景
     */
    public static void customizationBackground(View ctView, String keyBg, int idBg) {
        if (ctView != null) {
            Drawable drawable = ToonConfigs.getInstance().getDrawable(keyBg, idBg);
            // A null drawable keeps the view's current background.
            if (drawable != null) {
                ctView.setBackground(drawable);
            }
        }
    }

    /**
     * 检查Style是否可应用 自定义接口（能够设置圆角，背景，边线
     */
    public static void customizationViewStyle(View ctView, String keyCorner, float cornerDefault,
                                              String keyColor, int colorDefault,
                                              String keyStroke, float strokeDefault,
                                              String keyStrokeColor, int strokeColorDefault) {
        if (ctView != null) {
            // Each empty key leaves that shape attribute unset. The background is still replaced
            // when all four keys are empty, by whatever a bare TCShape creates.
            TCShape shape = new TCShape();
            if (!TextUtils.isEmpty(keyCorner)) {
                shape.setCornersRadius(keyCorner, cornerDefault);
            }
            if (!TextUtils.isEmpty(keyColor)) {
                shape.setSolid(keyColor, colorDefault);
            }
            if (!TextUtils.isEmpty(keyStroke)) {
                shape.setStrokeWidth(keyStroke, strokeDefault);
            }
            if (!TextUtils.isEmpty(keyStrokeColor)) {
                shape.setStrokeColor(keyStrokeColor, strokeColorDefault);
            }
            Drawable drawable = shape.createDrawable();
            ctView.setBackground(drawable);
        }
    }
}
