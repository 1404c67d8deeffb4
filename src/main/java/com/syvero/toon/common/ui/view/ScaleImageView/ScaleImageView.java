/*
 * An ImageView whose zoom and pan are handled by a PhotoViewAttacher created in the constructor.
 * The scale limits are passed straight to the attacher, and both setImage and onSizeChanged call
 * update so it recomputes how the bitmap fits the view.
 */
package com.syvero.toon.common.ui.view.ScaleImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.common.ui.view.photoview.PhotoViewAttacher;

/**
 * A zoomable view for large pictures: the picture fits the view at first and can be zoomed
 * between the minimum and maximum scale.
 */
public class ScaleImageView extends ImageView {

    private final PhotoViewAttacher mAttacher;
    private int mMinimumScaleType;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher is bound to this view for its whole life, so all scale calls go through
        // this one instance.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setMinimumScaleType(int scaleType) {
        mMinimumScaleType = scaleType;
    }

    public void setMinScale(float minScale) {
        mAttacher.setMinScale(minScale);
    }

    public void setMaxScale(float maxScale) {
        mAttacher.setMaxScale(maxScale);
    }

    /**
     * Shows the picture fitted to the view; the start state is kept by the caller only.
     */
    public void setImage(ImageSource source, ImageViewState state) {
        setImageBitmap(source.getBitmap());
        // update runs after the new bitmap is set, so the fit is computed for the new image size.
        mAttacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit is recomputed when the view's size changes, for example on the first layout or a
        // rotation.
        mAttacher.update();
    }
}
