/*
 * Writes a bitmap to a new cache file, optionally rotating it first, and returns the file path or
 * null.
 */
package com.syvero.toonauth.authentication.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class ImgUtils {

    /**
     * 按给定格式和质量保存图片到应用缓存目录，rotate 大于 0 时先旋转
     *
     * @return 保存后的文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, int rotate) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = bitmap;
        // Only positive angles rotate; 0 and negative values save the bitmap as given.
        if (rotate > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Uses the external cache first and falls back to internal cache when getExternalCacheDir
        // returns null.
        File dir = AppContextUtils.getAppContext().getExternalCacheDir();
        if (dir == null) {
            dir = AppContextUtils.getAppContext().getCacheDir();
        }
        // Any format other than PNG, WEBP included, gets a .jpg suffix.
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        // Names come from the current millisecond, so two saves in the same millisecond use the
        // same file.
        File file = new File(dir, "auth_" + System.currentTimeMillis() + suffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.compress(format, quality, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only the rotated copy made here is recycled, on success and failure alike; the
            // caller's bitmap stays usable.
            if (out != bitmap) {
                out.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
