/*
 * Image helpers for picked or captured photos. They compress a Bitmap to bytes and turn a gallery
 * Uri into a file path. They also decode a file either whole or downsampled by a power of two so
 * it fits a box.
 */
package cn.lansatec.libproject.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * @Description 图片工具：压缩、缩放、路径解析
 */
public class ImgUtil {

    public static byte[] bitmapToByte(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality runs from 0 to 100 and has no effect for lossless formats such as PNG.
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * 相册返回的 Uri 转文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        // A null cursor and an empty result both give null.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            // The finally block closes the cursor on every return path.
            cursor.close();
        }
    }

    /**
     * 按不超过 maxWidth x maxHeight 的比例解码
     */
    public static Bitmap zoomPic(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until both sides fit. For example a 4000 x 3000 photo in a 1000 x 1000 box tries
        // 2 (2000 x 1500), then 4 (1000 x 750), and stops at 4.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapByPath(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
