/*
 * Loads album thumbnails off the main thread and keeps them in a map of soft references, so the
 * system can reclaim them under memory pressure. displayBmp answers at once from the cache when it
 * can. Otherwise it decodes in an AsyncTask and delivers the result, which may be null, through
 * the callback on the main thread.
 */
package com.syvero.toon.mwap.utils.natives.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册缩略图的异步加载与缓存（软引用）
 */
public class BitmapCache {

    private static final int THUMB_SIZE = 256;

    private final Map<String, SoftReference<Bitmap>> cache = new HashMap<>();

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * 优先用缩略图，没有时按原图缩小；结果经回调交给列表，params[0] 为原图路径
     */
    public void displayBmp(int position, final ImageView imageView, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // The cache key is the thumbnail path when present, else the source path, so the same
        // photo listed with and without a thumbnail is cached twice.
        final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap cached = get(key);
        if (cached != null) {
            if (callback != null) {
                callback.imageLoad(imageView, cached, sourcePath);
            }
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                // A thumbnail that fails to decode falls back to scaling the source image.
                if (!TextUtils.isEmpty(thumbPath)) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                }
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = decodeScaled(sourcePath);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    put(key, bitmap);
                }
                // The callback also runs when both decodes fail, passing a null bitmap, so the
                // caller always hears back.
                if (callback != null) {
                    callback.imageLoad(imageView, bitmap, sourcePath);
                }
            }
        }.execute();
    }

    private synchronized Bitmap get(String key) {
        SoftReference<Bitmap> ref = cache.get(key);
        return ref == null ? null : ref.get();
    }

    private synchronized void put(String key, Bitmap bitmap) {
        cache.put(key, new SoftReference<>(bitmap));
    }

    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Halves the size while both sides stay at least 256 pixels: a 4000x3000 image gives
        // sample 8 and decodes at 500x375. Unreadable or small images keep sample 1.
        while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
