/*
 * Turns packed 24-bit BGR pixels into an opaque ARGB_8888 Bitmap; data must hold at least width *
 * height * 3 bytes, or the loop throws ArrayIndexOutOfBoundsException.
 */
package cn.lansatec.libproject.util;

import android.graphics.Bitmap;

/**
 * @Description BGR 字节图像转 Bitmap
 */
public class ByteArrayBGRToBitmapUtil {

    /**
     * 每像素 3 字节（B、G、R），按行排列
     */
    public static Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            int b = data[i * 3] & 0xFF;
            int g = data[i * 3 + 1] & 0xFF;
            int r = data[i * 3 + 2] & 0xFF;
            // For example the bytes 10, 20, 30 (B, G, R) give 0xFF1E140A, which is alpha 255, red
            // 30, green 20, blue 10.
            colors[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
