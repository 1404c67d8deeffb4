/*
 * Exposes a few display calls over Universal Image Loader's process-wide ImageLoader. Every method
 * looks that loader up again and delegates to it, converting this package's configuration, options
 * and listener types into UIL ones on the way. The single instance of this class keeps no state,
 * so all work and caches live in UIL. init must come first, because UIL refuses display calls
 * until it is configured.
 */
package com.syvero.toon.core.utils.imageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.core.utils.imageloader.core.assist.FailReason;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageLoadingListener;

/**
 * The app's image loader singleton; the loading is done by Universal Image Loader's
 * process-wide ImageLoader, which ToonImageLoader shares.
 */
public class ImageLoader {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    private com.nostra13.universalimageloader.core.ImageLoader loader() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * Sets the configuration; a second call while configured is ignored.
     */
    public void init(ImageLoaderConfiguration configuration) {
        loader().init(configuration.getConfiguration());
    }

    public boolean isInited() {
        return loader().isInited();
    }

    public void displayImage(String uri, ImageView imageView) {
        loader().displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        // Null options are passed on as null, which leaves the choice of options to UIL.
        loader().displayImage(uri, imageView, options != null ? options.getOptions() : null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             final ImageLoadingListener listener) {
        // Stays null when no listener is given, so UIL then gets no callbacks.
        com.nostra13.universalimageloader.core.listener.ImageLoadingListener uilListener = null;
        if (listener != null) {
            uilListener = new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    listener.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    // Only UIL's cause is kept and its failure type is dropped; a null cause stays
                    // null.
                    listener.onLoadingFailed(imageUri, view, new FailReason(failReason.getCause()));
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
        loader().displayImage(uri, imageView, options != null ? options.getOptions() : null, uilListener);
    }

    public void clearMemoryCache() {
        loader().clearMemoryCache();
    }
}
