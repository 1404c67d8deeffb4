/*
 * Drives an ImageView through its image matrix, which takes effect only because the constructor
 * switches the scale type to MATRIX. mBaseMatrix fits and centres the picture in the view.
 * mSuppMatrix holds the user's zoom and pan in view pixels. mDrawMatrix is rebuilt from both
 * whenever the image matrix or the display rect is needed. Every touch passes through onTouch to a
 * ScaleGestureDetector and a GestureDetector, whose callbacks change mSuppMatrix and call apply.
 * update discards the user's zoom and refits, so the view calls it after its drawable or size
 * changes.
 */
package com.syvero.toon.common.ui.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to scale between the minimum and maximum scale, drag to
 * move, double tap to zoom in or back. A tap on the picture reaches the OnPhotoTapListener (with
 * the tap point as a fraction of the picture), a tap beside it the OnViewTapListener, a long press
 * the view's OnLongClickListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Scale 1 here means the picture is exactly fitted; getScale reads only this matrix's x scale.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private float mMinScale = 1.0f;
    private float mMaxScale = 3.0f;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Replaces any touch listener the view had; long presses are handed back through
        // performLongClick.
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamped target is turned into a relative factor: at scale 2.8 with maximum
                // 3, a detector factor of 1.2 asks for 3.36, is cut to 3, and 3 / 2.8, about 1.07,
                // is applied around the pinch focus.
                float target = Math.max(mMinScale, Math.min(mMaxScale, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only works when zoomed in. distanceX and distanceY are the previous
                // position minus the current one, hence the negation.
                if (getScale() > mMinScale) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below the midpoint of the limits it zooms fully in, otherwise fully out: with 1
                // and 3 the midpoint is 2, so 1.5 goes to 3 and 2.5 goes to 1.
                float target = getScale() < (mMinScale + mMaxScale) / 2 ? mMaxScale : mMinScale;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // the touch goes to this listener, so the view's own long-click listener is told here
                mImageView.performLongClick();
            }
        });
    }

    /**
     * Tells the listeners about a tap at the view point x, y.
     */
    void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y) && mPhotoTapListener != null) {
            // The tap becomes a fraction of the shown picture: with the rect spanning 100 to 600
            // in x, a tap at 350 gives 0.5.
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            return;
        }
        // Reached for taps outside the picture, and also for taps on it when no photo listener is
        // set.
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(mImageView, x, y);
        }
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Fits the picture into the view again, at the minimum scale.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // With no drawable, an empty one, or a view not yet measured, the base matrix stays
        // identity, so the picture draws unscaled at the top left.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Reuses one RectF, so the returned rect is overwritten by the next call.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user's matrix after the fit, so the focus points from the
        // detectors are in view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void apply() {
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        // The compound or evaluates its right side every time, so the gesture detector sees every
        // event even when the scale detector handled it.
        handled |= mGestureDetector.onTouchEvent(event);
        return handled;
    }
}
