/*
 * Turns a zxing bit matrix into an opaque black-and-white ARGB bitmap.
 */
package com.dorsatec.sdk.security.pgsbar.common;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * 条码矩阵转图片
 */
public class CommonUtil {

    /** 黑白位图，每个模块一个像素 */
    public static Bitmap convetrtBitMap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major fill: set modules are black and clear ones white, so a 21 by 21 matrix
                // gives 441 pixels, one per module.
                pixels[row + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
