/*
 * ImageView drawn through an image matrix that this class builds and edits. setImage sets the
 * bitmap and resets the matrix to the state's rotation, centre offset and clamped scale. Pinch
 * gestures then scale the same matrix around the fingers' focus. mScale tracks the scale the
 * matrix currently applies, and every change goes through clamp.
 */
package com.syvero.toon.message.chat.customviews.ScaleImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Viewer of a large (long) picture: it opens at the state's scale, kept between the minimum and
 * maximum scale, and zooms with a pinch. Minimum scale type 1 fits the picture's height to the
 * view (wide pictures), 3 fits its width (long pictures).
 */
public class ScaleImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mMinScale = 0.1f;
    private float mMaxScale = 2f;
    private int mMinimumScaleType = 1;
    private float mScale = 1f;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix set here, instead of fitting the
        // image by itself.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = clamp(mScale * detector.getScaleFactor());
                // Only the ratio of new to old scale is posted, because the matrix already holds
                // the old one. At 1.0 with a factor of 1.5, the matrix is scaled by 1.5; once
                // clamp caps the scale at 2.0, further pinching posts a ratio of 1.0.
                mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setMinimumScaleType(int scaleType) {
        mMinimumScaleType = scaleType;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setImage(ImageSource source, ImageViewState state) {
        setImageBitmap(source.getBitmap());
        // If the view has not been laid out yet, clamp can apply only mMinScale and mMaxScale, not
        // the fit minimum.
        mScale = clamp(state.getScale());
        mMatrix.reset();
        // Post operations apply in call order: rotate, shift by minus the centre, then scale. With
        // orientation 0, the state's centre point ends up at the view's top-left corner.
        mMatrix.postRotate(state.getOrientation());
        mMatrix.postTranslate(-state.getCenter().x, -state.getCenter().y);
        mMatrix.postScale(mScale, mScale);
        setImageMatrix(mMatrix);
    }

    private float clamp(float scale) {
        float min = mMinScale;
        // With type 3, a 1080 px wide view and a 540 px wide image, fit is 2.0. Under the default
        // maximum of 2, every requested scale then becomes exactly 2.0. Any other type uses the
        // height ratio.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            // the smallest scale that still fills the view's width (3) or height (1)
            float fit = mMinimumScaleType == 3
                    ? (float) getWidth() / getDrawable().getIntrinsicWidth()
                    : (float) getHeight() / getDrawable().getIntrinsicHeight();
            min = Math.max(min, fit);
        }
        // If the fit minimum exceeds mMaxScale, the minimum wins, because it is applied last.
        return Math.max(min, Math.min(mMaxScale, scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The touch always goes to the scale detector first. While a pinch is in progress, the
        // event counts as handled; otherwise the normal ImageView handling decides.
        return mScaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
