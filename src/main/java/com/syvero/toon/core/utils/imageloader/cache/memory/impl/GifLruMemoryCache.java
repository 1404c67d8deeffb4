/*
 * Stores drawables by string key in an android.util.LruCache whose entry sizes come from
 * sizeOfDrawable, so maxSize is a byte budget. Every method delegates to that cache.
 */
package com.syvero.toon.core.utils.imageloader.cache.memory.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.util.Collection;

/**
 * Memory cache of animated (GIF) drawables, limited to maxSize bytes; the least recently used are
 * dropped first.
 */
public class GifLruMemoryCache {

    private final LruCache<String, Drawable> cache;

    public GifLruMemoryCache(int maxSize) {
        cache = new LruCache<String, Drawable>(maxSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                return sizeOfDrawable(value);
            }
        };
    }

    /** Bytes held by the drawable: its bitmap, else its intrinsic size at 4 bytes per pixel. */
    private static int sizeOfDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return bitmap.getByteCount();
            }
        }
        int size = drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4;
        // Never 0 or less, because LruCache rejects negative sizes. Example: a 100 by 50 drawable
        // without a bitmap counts as 20000.
        return size > 0 ? size : 1;
    }

    public boolean put(String key, Drawable value) {
        cache.put(key, value);
        // Always reports success; an entry larger than maxSize is evicted at once by the cache's
        // trimming.
        return true;
    }

    public Drawable get(String key) {
        return cache.get(key);
    }

    public Drawable remove(String key) {
        return cache.remove(key);
    }

    public Collection<String> keys() {
        // snapshot() copies the entries, so later puts and removals do not change the returned
        // keys.
        return cache.snapshot().keySet();
    }

    public void clear() {
        cache.evictAll();
    }
}
