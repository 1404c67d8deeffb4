/*
 * Collects the image loader settings through a Builder that forwards each one to a Universal Image
 * Loader configuration builder, which always starts with OkhttpImageLoader as its downloader. The
 * constructor turns that builder into the final ImageLoaderConfiguration once. The disk cache is
 * kept beside it, so code in this package can reach it as a ToonDiskCache through the
 * package-private getters.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.syvero.toon.core.utils.imageloader.core.download.OkhttpImageLoader;

/**
 * Global settings of the image loader (threads, caches, task order), given to
 * ToonImageLoader.init(). Network images are fetched with OkhttpImageLoader.
 */
public final class ToonImageConfig {

    /** Order in which queued load tasks run. */
    public enum TQueueProcessingType {
        FIFO, LIFO
    }

    private final ImageLoaderConfiguration configuration;

    private final ToonDiskCache diskCache;

    private ToonImageConfig(Builder builder) {
        // Built here once, so settings changed on the Builder afterwards do not reach this config.
        this.configuration = builder.builder.build();
        this.diskCache = builder.diskCache;
    }

    ImageLoaderConfiguration getConfiguration() {
        return configuration;
    }

    ToonDiskCache getDiskCache() {
        return diskCache;
    }

    public static class Builder {

        private final ImageLoaderConfiguration.Builder builder;

        /**
         * Null unless diskCache() was called, in which case getDiskCache() returns null.
         */
        private ToonDiskCache diskCache;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(new OkhttpImageLoader(context));
        }

        public Builder threadPoolSize(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public Builder threadPriority(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public Builder memoryCache(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        /**
         * Largest width and height of bitmaps kept in the memory cache.
         */
        public Builder memoryCacheExtraOptions(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
            builder.memoryCacheExtraOptions(maxImageWidthForMemoryCache, maxImageHeightForMemoryCache);
            return this;
        }

        public Builder tasksProcessingOrder(TQueueProcessingType type) {
            // Maps by constant name, so each TQueueProcessingType needs a QueueProcessingType of
            // the same name or valueOf throws IllegalArgumentException.
            builder.tasksProcessingOrder(QueueProcessingType.valueOf(type.name()));
            return this;
        }

        public Builder diskCache(ToonDiskCache diskCache) {
            this.diskCache = diskCache;
            // Given to the library builder as well, so the loader itself writes to this cache.
            builder.diskCache(diskCache);
            return this;
        }

        public ToonImageConfig build() {
            return new ToonImageConfig(this);
        }
    }
}
