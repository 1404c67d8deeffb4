/*
 * An image view, fit-centre, whose clip() draws the view as shown into an ARGB bitmap. It then
 * cuts out a rectangle read from TNBAppSharedPref keys, held inside the bitmap so createBitmap is
 * never given an out-of-range area.
 */
package com.syvero.toon.mwap.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.mwap.TNBAppSharedPref;

/**
 * 被裁剪的图片；clip() 取出 TNBClipView 记下的裁剪框内的部分
 */
public class TNBClipImageView extends ImageView {

    public TNBClipImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * 按裁剪框（clip_x, clip_y, clip_x_length, clip_y_length）截取当前显示的图片
     */
    public Bitmap clip() {
        // At least 1×1, so a view with no size yet still gives a valid bitmap.
        Bitmap whole = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        TNBAppSharedPref pref = TNBAppSharedPref.getInstance(getContext());
        // In a 100-px-wide bitmap, clip_x 120 becomes 99. A missing clip_x_length defaults to the
        // full width and is then held to width minus x, here giving 1.
        int x = clamp(toInt(pref.getData("clip_x"), 0), 0, whole.getWidth() - 1);
        int y = clamp(toInt(pref.getData("clip_y"), 0), 0, whole.getHeight() - 1);
        int w = clamp(toInt(pref.getData("clip_x_length"), whole.getWidth()), 1, whole.getWidth() - x);
        int h = clamp(toInt(pref.getData("clip_y_length"), whole.getHeight()), 1, whole.getHeight() - y);
        return Bitmap.createBitmap(whole, x, y, w, h);
    }

    /**
     * A null, empty or non-numeric stored value falls back to def.
     */
    private static int toInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
