/*
 * Detects the soft keyboard by watching the window's visible height on every global layout of the
 * decor view. The first layout records a baseline; later layouts compare against it and only
 * report changes larger than a fifth of the root view's height. After a report the baseline moves
 * to the new height, so show and hide alternate.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides: the visible height of the window shrinks or grows
 * by more than a fifth of the screen.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, which marks that no baseline has been taken yet.
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // Example: a 2000 px root gives 400; a drop from 2000 to 1200 visible px exceeds
                // it, so keyBoardShow(800) is called and the baseline becomes 1200.
                int threshold = rootView.getHeight() / 5;
                // Smaller changes do not update the baseline, so later layouts are still measured
                // from the last reported height.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > threshold) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > threshold) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
