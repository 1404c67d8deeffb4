/*
 * Immutable wrapper around one Bitmap. The constructor is private, so cachedBitmap is the only way
 * to build one; ScaleImageView reads the bitmap back within this package.
 */
package com.syvero.toon.message.chat.customviews.ScaleImageView;

import android.graphics.Bitmap;

/**
 * The image a ScaleImageView shows.
 */
public final class ImageSource {

    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A bitmap that is cached elsewhere: the view shows it and does not recycle it.
     */
    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
