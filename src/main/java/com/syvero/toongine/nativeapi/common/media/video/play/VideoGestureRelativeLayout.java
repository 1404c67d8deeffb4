/*
 * Passes every touch to a GestureDetector and turns its callbacks into calls on a single listener.
 * A down event resets the drag mode. The first scroll of a drag then fixes it as a seek, a
 * brightness change or a volume change, and every later scroll of that drag goes to the same
 * callback. When the finger lifts after a seek drag, onEndFFREW is also sent so the listener can
 * apply the final position. With no listener set, scrolls are not consumed and taps are dropped.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The player's surface for gestures: a horizontal drag seeks (fast forward / rewind), a vertical
 * drag on the left half changes the brightness and on the right half the volume; taps and double
 * taps are passed on. The kind of a drag is fixed by its first move.
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;

    /**
     * Mode of the current drag. It is reset to NONE on every down and kept for the whole drag,
     * including the ACTION_UP event that ends it.
     */
    private int scrollMode = NONE;
    private VideoGestureListener listener;
    private final GestureDetector detector;

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollMode = NONE;
                if (listener != null) {
                    listener.onDown(e);
                }
                // Returning true on down is what makes the detector deliver the rest of the
                // gesture, whether or not a listener is set.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 can be null when the detector never saw the down event; such scrolls are
                // ignored.
                if (listener == null || e1 == null) {
                    return false;
                }
                if (scrollMode == NONE) {
                    // Ties count as vertical: a first move of 5 px across and 5 px down becomes
                    // brightness or volume, not a seek.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        scrollMode = FF_REW;
                    } else {
                        // The side is chosen by where the drag began (e1), not by where the finger
                        // is now. On a 1080 px wide view, a drag that starts at x=400 changes the
                        // brightness even after it moves past 540.
                        scrollMode = e1.getX() < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                if (scrollMode == FF_REW) {
                    // Distances are passed on as the detector gives them, the previous position
                    // minus the new one, so a drag to the right gives a negative distanceX.
                    listener.onFFREWGesture(e1, e2, distanceX, distanceY);
                } else if (scrollMode == BRIGHTNESS) {
                    listener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    listener.onVolumeGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // Checked after the detector has run, so scrollMode still holds the drag's mode. A plain
        // tap ends with NONE and sends nothing here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scrollMode == FF_REW && listener != null) {
            listener.onEndFFREW(event);
        }
        // Falls back to the RelativeLayout's handling only when the detector did not consume the
        // event.
        return handled || super.onTouchEvent(event);
    }

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onEndFFREW(MotionEvent e);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFFREWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);
    }
}
