/*
 * Draws a ripple circle that grows from the last touch-down point during each click and then
 * reports completion to an optional listener. onTouchEvent records the down point, performClick
 * stamps the start time and posts mComplete after mRippleDuration, and dispatchDraw draws the
 * circle over the children at a radius proportional to the elapsed time. mComplete clears the
 * start time, which stops the drawing, and then notifies the listener. A zero or negative duration
 * skips drawing and completes at once.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a tap with a ripple spreading from the touch point; when the ripple has
 * run its duration the OnRippleCompleteListener is told.
 */
public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    /**
     * Ripple length in milliseconds; a value of 0 or less means no ripple is drawn and completion
     * is immediate.
     */
    private int mRippleDuration = 400;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The value -1 means no touch point is known yet, and dispatchDraw then centres the ripple.
     */
    private float mX = -1;
    private float mY = -1;
    /**
     * Uptime in milliseconds when the current ripple started, or -1 when none is running.
     */
    private long mStartTime = -1;
    private OnRippleCompleteListener mOnRippleCompleteListener;

    /**
     * Shared completion step, used both when the delay runs out and when the duration is 0 or
     * less.
     */
    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mStartTime = -1;
            invalidate();
            if (mOnRippleCompleteListener != null) {
                mOnRippleCompleteListener.onComplete(RippleView.this);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Clickable so that a tap reaches performClick, which starts the ripple.
        setClickable(true);
        mPaint.setColor(0x33FFFFFF);
    }

    public void setRippleDuration(int duration) {
        mRippleDuration = duration;
    }

    /**
     * @param colorRes a colour resource
     */
    public void setRippleColor(int colorRes) {
        // For example, an opaque colour (alpha 255) is drawn with alpha 51, and its RGB bits are
        // kept.
        int color = getResources().getColor(colorRes);
        // The ripple is drawn at a fifth of the colour's opacity.
        mPaint.setColor((color & 0x00FFFFFF) | (((color >>> 24) / 5) << 24));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept, so the ripple starts where the press began even if
            // the finger moves.
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The click listener runs first; a disabled view gets no ripple and returns super's
        // result.
        boolean handled = super.performClick();
        if (!isEnabled()) {
            return handled;
        }
        // A pending completion is cancelled, so a second tap restarts the ripple and the listener
        // fires once for it.
        removeCallbacks(mComplete);
        if (mRippleDuration <= 0) {
            // Runs synchronously, so the listener is called before performClick returns.
            mComplete.run();
        } else {
            mStartTime = SystemClock.uptimeMillis();
            invalidate();
            postDelayed(mComplete, mRippleDuration);
        }
        // Returns true whenever enabled, even if no click listener handled the click.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStartTime >= 0 && mRippleDuration > 0) {
            // For example, 200 ms into a 400 ms ripple gives a fraction of 0.5; the fraction is
            // capped at 1 if drawing happens late.
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mRippleDuration);
            float cx = mX < 0 ? getWidth() / 2f : mX;
            float cy = mY < 0 ? getHeight() / 2f : mY;
            // The full radius reaches the farthest corner, so the circle covers the view at
            // fraction 1; on a 100x50 view tapped at (20,10), that is hypot(80,40), about 89.4.
            float radius = (float) Math.hypot(Math.max(cx, getWidth() - cx), Math.max(cy, getHeight() - cy));
            canvas.drawCircle(cx, cy, radius * fraction, mPaint);
            if (fraction < 1f) {
                // It redraws each frame until the circle is full; mComplete later clears
                // mStartTime and removes the circle.
                postInvalidateOnAnimation();
            }
        }
    }
}
