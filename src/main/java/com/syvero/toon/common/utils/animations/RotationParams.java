/*
 * Mutable settings that AnimationForViewUtil.rotationAsy reads once, when it builds the animator.
 * By default they describe one full turn from 0 to 360 degrees over 1000 ms, played once.
 */
package com.syvero.toon.common.utils.animations;

import android.view.View;

/**
 * What a rotation animation of a view turns: from and to which angle, for how long, how often.
 */
public class RotationParams {

    /**
     * The view is fixed at construction; every other setting can be changed until the animator is
     * built.
     */
    private final View view;
    private float startDegrees;
    private float endDegrees = 360f;
    private long duration = 1000;
    /**
     * 0 means no repeat; the value is passed straight to ObjectAnimator.setRepeatCount.
     */
    private int repeatCount;

    public RotationParams(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public float getStartDegrees() {
        return startDegrees;
    }

    public void setStartDegrees(float startDegrees) {
        this.startDegrees = startDegrees;
    }

    public float getEndDegrees() {
        return endDegrees;
    }

    public void setEndDegrees(float endDegrees) {
        this.endDegrees = endDegrees;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        // In milliseconds, used as the animator's duration.
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
