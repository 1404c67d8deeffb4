/*
 * Implements ImageDeal for ImageView by passing every call to Universal Image Loader's
 * process-wide ImageLoader, fetched anew each time, so all instances share one loader and its
 * caches. init must run first: it keeps the config's disk cache for getDiskCache and configures
 * the shared loader, which UIL needs before any display or load call. ToonDisplayImageConfig and
 * ToonImageLoaderListener are turned into UIL options and listeners by the two helpers at the end,
 * and a null for either is passed on as null.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageDeal backed by Universal Image Loader (its process-wide ImageLoader).
 */
public class ImageLoaderUse implements ImageDeal<ImageView> {

    /**
     * Set only by init, so getDiskCache returns null before init is called.
     */
    private ToonDiskCache diskCache;

    private ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    @Override
    public void init(ToonImageConfig config) {
        diskCache = config.getDiskCache();
        // The shared loader keeps its first configuration and ignores later ones.
        loader().init(config.getConfiguration());
    }

    @Override
    public void displayImage(String uri, ImageView view) {
        loader().displayImage(uri, view);
    }

    @Override
    public void displayImage(String uri, ImageView view, ToonDisplayImageConfig displayImageConfig) {
        loader().displayImage(uri, view, options(displayImageConfig));
    }

    @Override
    public void displayImage(String uri, ImageView view, ToonDisplayImageConfig displayImageConfig,
                             ToonImageLoaderListener imageLoaderListener) {
        loader().displayImage(uri, view, options(displayImageConfig), listener(imageLoaderListener));
    }

    @Override
    public void loadImage(String uri, ToonDisplayImageConfig displayImageOption,
                          ToonImageLoaderListener imageLoaderListener) {
        // No view is involved, so the loaded bitmap reaches only the listener.
        loader().loadImage(uri, options(displayImageOption), listener(imageLoaderListener));
    }

    @Override
    public void loadImage(String uri, ToonImageLoaderListener imageLoaderListener) {
        loader().loadImage(uri, listener(imageLoaderListener));
    }

    @Override
    public void cancelDisplayTask(ImageView view) {
        loader().cancelDisplayTask(view);
    }

    @Override
    public void clearDiskCache() {
        loader().clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        loader().clearMemoryCache();
    }

    @Override
    public void pause() {
        loader().pause();
    }

    @Override
    public void resume() {
        loader().resume();
    }

    @Override
    public void stop() {
        loader().stop();
    }

    @Override
    public ToonDiskCache getDiskCache() {
        return diskCache;
    }

    private static DisplayImageOptions options(ToonDisplayImageConfig config) {
        // Only the wrapped UIL options are handed on; the config's format is not read here.
        return config != null ? config.getOptions() : null;
    }

    private static ImageLoadingListener listener(final ToonImageLoaderListener listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // UIL's FailReason is dropped, so the listener receives only the URI and the view.
                listener.onLoadingFailed(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
