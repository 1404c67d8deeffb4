/*
 * Turns raw touch events into two abstract callbacks. onTouch remembers the touched view and feeds
 * the event to a GestureDetector. The detector's listener then calls onDoubleTap with that view,
 * or onSingleTapUp once a single tap is confirmed. The view field is the only shared state, and
 * every touch overwrites it.
 */
package com.syvero.toon.message.chat.call;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports double taps (with the touched view) and single taps.
 */
public abstract class OnDoubleTapListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;
    private View mView;

    public OnDoubleTapListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the detector keep tracking the gesture;
                // without it, no tap or double tap would be reported.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnDoubleTapListener.this.onDoubleTap(mView, e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                OnDoubleTapListener.this.onSingleTapUp();
                // This fires only after the double-tap timeout passes with no second tap, so a
                // double tap never also triggers onSingleTapUp.
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mView = v;
        return mGestureDetector.onTouchEvent(event);
    }

    public abstract void onDoubleTap(View view, MotionEvent e);

    public abstract void onSingleTapUp();
}
