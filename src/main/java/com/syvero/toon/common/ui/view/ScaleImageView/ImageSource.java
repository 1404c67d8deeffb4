/*
 * An immutable holder for the non-null bitmap a ScaleImageView displays, created only through the
 * static bitmap factory.
 */
package com.syvero.toon.common.ui.view.ScaleImageView;

import android.graphics.Bitmap;

/**
 * The picture a ScaleImageView shows.
 */
public final class ImageSource {

    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            // Null is rejected here, so getBitmap never returns null.
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
