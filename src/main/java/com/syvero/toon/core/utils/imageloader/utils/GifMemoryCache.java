/*
 * Process-wide holder of one GifLruMemoryCache of Drawables keyed by string. getInstance creates
 * it lazily, using double-checked locking on a volatile field. The cache size is fixed when the
 * cache is created and is taken from the app's memory class. put, get, remove, keys and clear all
 * delegate to that cache.
 */
package com.syvero.toon.core.utils.imageloader.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.core.utils.imageloader.cache.memory.impl.GifLruMemoryCache;

import java.util.Collection;

public class GifMemoryCache {
	private static volatile GifMemoryCache mInstance;

	private final GifLruMemoryCache mMemoryCache;

	private GifMemoryCache() {
		// The constructor is private and getInstance is its only caller, so under that method's
		// lock this guard only fails if construction is attempted a second time.
		if (mInstance != null) {
			throw new IllegalStateException("Already initialized.");
		}
		mMemoryCache = createMemoryCache(0);
	}

	public static GifMemoryCache getInstance() {
		GifMemoryCache result = mInstance;
		// The volatile field is read once into a local for the fast path. The recheck inside the
		// lock stops two racing threads from both building a cache.
		if (result == null) {
			synchronized (GifMemoryCache.class) {
				result = mInstance;
				if (result == null) {
					result = new GifMemoryCache();
					mInstance = result;
				}
			}
		}
		return result;
	}


	/** Creates a {@link GifLruMemoryCache}
	 *
	 * @param memoryCacheSize
	 *            Maximum memory cache size (in bytes); 0 means 1/8 of the app's memory class
	 * @return - Memory cache */
	public static GifLruMemoryCache createMemoryCache(int memoryCacheSize) {
		Context context = AppContextUtils.getAppContext();
		if (memoryCacheSize == 0) {
			ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			int memoryClass = am.getMemoryClass();
			// On API 11 and up, an app that requests largeHeap gets a budget based on the larger
			// memory class.
			if (hasHoneycomb() && isLargeHeap(context)) {
				memoryClass = getLargeMemoryClass(am);
			}
			// For example, a memory class of 64 gives 1024*1024*64/8 = 8,388,608 bytes (8 MB). A
			// nonzero size passed in skips this block and is used as given.
			memoryCacheSize = 1024 * 1024 * memoryClass / 8;
		}
		return new GifLruMemoryCache(memoryCacheSize);
	}

	private static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean isLargeHeap(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int getLargeMemoryClass(ActivityManager am) {
		return am.getLargeMemoryClass();
	}

	public boolean put(String key, Drawable value) {
		return mMemoryCache.put(key,value);
	}

	public Drawable get(String key) {
		return mMemoryCache.get(key);
	}

	public Drawable remove(String key) {
		return mMemoryCache.remove(key);
	}

	public Collection<String> keys() {
		return mMemoryCache.keys();
	}

	public void clear() {
		mMemoryCache.clear();
	}
}
