/*
 * Exposes the library's usage-frequency memory cache for use with
 * ToonImageConfig.Builder.memoryCache(); sizeLimit is passed on unchanged.
 */
package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

/**
 * Memory cache limited to sizeLimit bytes; the least used bitmaps are dropped first.
 */
public class ToonUsingFreqLimitedMemoryCache extends UsingFreqLimitedMemoryCache {

    public ToonUsingFreqLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }
}
