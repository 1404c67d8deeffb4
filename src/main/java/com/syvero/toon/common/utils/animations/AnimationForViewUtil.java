/*
 * Builds and starts a rotation ObjectAnimator from a RotationParams.
 */
package com.syvero.toon.common.utils.animations;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Starts property animations on views.
 */
public class AnimationForViewUtil {

    /**
     * Starts turning the view as the params say, at an even speed, and gives back the running
     * animator so the caller can cancel it.
     */
    public static ObjectAnimator rotationAsy(RotationParams params) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(params.getView(), "rotation",
                params.getStartDegrees(), params.getEndDegrees());
        animator.setDuration(params.getDuration());
        // A repeat count of ValueAnimator.INFINITE keeps the view turning until cancelled; 0 plays
        // the turn once.
        animator.setRepeatCount(params.getRepeatCount());
        // RESTART jumps back to the start angle on each repeat; with 0 to 360 degrees the jump
        // cannot be seen.
        animator.setRepeatMode(ValueAnimator.RESTART);
        // A linear interpolator keeps the speed constant, so the turn does not slow down at the
        // ends of each round.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }
}
