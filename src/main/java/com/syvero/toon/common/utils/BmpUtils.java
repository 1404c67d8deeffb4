/*
 * Turns Base64 text into a bitmap, and scales a bitmap to a target height with its width kept in
 * proportion.
 */
package com.syvero.toon.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from Base64 text, and fitting a bitmap to a height.
 */
public class BmpUtils {

    /**
     * The picture in the Base64 text, or null when the text is not a picture.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // The decoder's IllegalArgumentException on malformed text is caught below; bytes that
            // decode but hold no picture make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The bitmap scaled to the given height, keeping its aspect; a height of 0 or less (a view
     * not laid out yet) leaves it unchanged.
     */
    public static Bitmap clipBitmap(Bitmap bitmap, int height) {
        if (bitmap == null || height <= 0 || bitmap.getHeight() == height) {
            return bitmap;
        }
        // The width follows the height ratio and is at least 1: 400x200 scaled to height 100 gives
        // round(400 * 0.5) = 200.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
