package com.syvero.toon.core.utils.toonimageloader;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

/**
 * Disk cache of downloaded images.
 */
public interface ToonDiskCache extends DiskCache {
}
