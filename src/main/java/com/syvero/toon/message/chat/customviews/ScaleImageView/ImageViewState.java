/*
 * Immutable value object holding the scale, centre point and rotation in degrees that
 * ScaleImageView.setImage applies. Its getters are package-private. The centre PointF is kept by
 * reference.
 */
package com.syvero.toon.message.chat.customviews.ScaleImageView;

import android.graphics.PointF;

/**
 * Scale, centre (in image pixels) and orientation a ScaleImageView opens an image at.
 */
public class ImageViewState {

    private final float scale;
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }

    float getScale() {
        return scale;
    }

    PointF getCenter() {
        return center;
    }

    int getOrientation() {
        return orientation;
    }
}
