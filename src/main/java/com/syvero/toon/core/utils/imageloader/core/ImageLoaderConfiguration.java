/*
 * Wraps a Universal Image Loader configuration. The private constructor makes createDefault the
 * only way to get one, and getConfiguration is package-private, so ImageLoader.init in this
 * package unwraps it.
 */
package com.syvero.toon.core.utils.imageloader.core;

import android.content.Context;

/**
 * Settings of the image loader.
 */
public final class ImageLoaderConfiguration {

    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Default settings (thread pool, memory and disk caches in the app cache).
     */
    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }

    com.nostra13.universalimageloader.core.ImageLoaderConfiguration getConfiguration() {
        return configuration;
    }
}
