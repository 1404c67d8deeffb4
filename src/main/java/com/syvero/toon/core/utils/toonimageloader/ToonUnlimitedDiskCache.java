/*
 * Adds only the ToonDiskCache type to the library's unlimited disk cache, so it can be passed to
 * ToonImageConfig.Builder.diskCache().
 */
package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Disk cache in one folder with no size limit.
 */
public class ToonUnlimitedDiskCache extends UnlimitedDiskCache implements ToonDiskCache {

    public ToonUnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
