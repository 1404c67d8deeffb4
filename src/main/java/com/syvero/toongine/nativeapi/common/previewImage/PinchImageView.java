/*
 * Shows a drawable through an image matrix built in applyMatrix: a centre-inside fit computed from
 * the view and drawable sizes, followed by the zoom matrix that pinch and drag gestures edit. The
 * scale field tracks the zoom factor, so each pinch step can be clamped and dragging is enabled
 * only while zoomed. Every change of drawable, size, zoom or pan recomputes the whole matrix.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image page of the preview: fits the image in the view, zooms it with two fingers (1x to 4x)
 * and pans it while zoomed; single taps and long presses go to the view's click listeners.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    /**
     * Kept equal to the scale part of zoom. At 1 the image is unzoomed, and zoom is then kept at
     * identity.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the combined factor. At scale 3.5 a step of 1.5 gives 5.25, which is cut
                // to 4, so the matrix is scaled by 4/3.5 around the fingers' focus point.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                // Reaching 1 also clears any pan, so the image snaps back to its fitted position.
                if (scale <= 1f) {
                    zoom.reset();
                }
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Back to the fitted, unzoomed image (a page reused for another image).
     */
    public void reset() {
        zoom.reset();
        scale = 1f;
        applyMatrix();
    }

    /**
     * The bitmap shown, or null while none is loaded.
     */
    public Bitmap getCurBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // lastX and lastY are refreshed on every one-finger event while zoomed, so the first move
        // after a touch-down pans by the finger's travel since that down.
        if (scale > 1f && event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                applyMatrix();
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        // While zoomed or pinching, the parent, such as a swiping pager, is asked not to take over
        // the gesture.
        if (scale > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The superclass still sees every event, so click and long-click listeners fire. Returning
        // true keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }

    /** The fitting matrix (centre inside) followed by the user's zoom and pan. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // There is nothing to fit until the view is laid out and the drawable has a real size.
        // onSizeChanged and setImageDrawable call this again later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // For example, a 2000x1000 image in a 1080x1920 view gets a fit of 0.54, is drawn at
        // 1080x540 and is shifted down by 690 to centre it.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        Matrix matrix = new Matrix();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - dw * fit) / 2f, (getHeight() - dh * fit) / 2f);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
