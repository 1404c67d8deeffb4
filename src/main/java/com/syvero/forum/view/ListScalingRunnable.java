/*
 * Shrinks a stretched header view back toward its normal height over a set duration by re-posting
 * itself each frame. startAnimation records the start time and the current stretch ratio, then run
 * recomputes the header height until the ratio falls to 1. abortAnimation stops it at the next
 * run.
 */
package com.syvero.forum.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ListScalingRunnable implements Runnable {
    private String TAG = "ListScalingRunnable";
    boolean mIsFinished = true;
    float mScale;
    long mDuration;
    long mStartTime;
    private View mListView;
    private int headerHeight;
    private View headerView;

    /**
     * Computes 1 + (x-1)^5: 0 at input 0 and 1 at input 1. It moves quickly at first and slows
     * near the end.
     */
    private final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float input) {
            float f = input - 1.0F;
            return 1.0F + f * (f * (f * (f * f)));
        }
    };

    ListScalingRunnable(View listView, View headerView, int headerHeight) {
        mListView = listView;
        this.headerView = headerView;
        this.headerHeight = headerHeight;
    }

    public void abortAnimation() {
        mIsFinished = true;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    public void run() {
        if ((!mIsFinished) && (mScale > 1.0F)) {
            float f1 = ((float) SystemClock.uptimeMillis() - (float) mStartTime) / (float) mDuration;
            // Example: with scale 1.5 at half the duration, f = -0.5, the interpolation gives
            // 0.96875, and the header becomes 1.5 - 0.5*0.96875 ≈ 1.016 times its height.
            float f2 = mScale - (mScale - 1.0F) * sInterpolator.getInterpolation(f1);
            ViewGroup.LayoutParams localLayoutParams = headerView.getLayoutParams();
            if (f2 > 1.0F) {
                localLayoutParams.height = (int) (f2 * headerHeight);
                headerView.setLayoutParams(localLayoutParams);
                mListView.post(this);
                return;
            }
            // Once the duration has passed, the interpolation reaches or exceeds 1, f2 drops to 1
            // or below, and the loop stops.
            mIsFinished = true;
        }
    }

    public void startAnimation(long duration) {
        mStartTime = SystemClock.uptimeMillis();
        mDuration = duration;
        // The ratio of the header's current bottom edge to its normal height; a stretched header
        // gives a value above 1.
        mScale = ((float) headerView.getBottom() / (float) headerHeight);
        mIsFinished = false;
        headerView.post(this);
    }
}
