/*
 * An immutable value holding a scale, a centre point and an orientation, handed to
 * ScaleImageView.setImage.
 */
package com.syvero.toon.common.ui.view.ScaleImageView;

import android.graphics.PointF;

/**
 * The scale, centre and orientation a ScaleImageView starts its picture at.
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

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        // It returns a copy, so callers cannot change the stored centre through the returned
        // PointF.
        return new PointF(center.x, center.y);
    }

    public int getOrientation() {
        return orientation;
    }
}
