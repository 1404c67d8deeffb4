/*
 * Leaves onAnimationStart and onAnimationRepeat empty, so subclasses need to implement only
 * onAnimationEnd.
 */
package com.syvero.round.util;

import android.view.animation.Animation;

public abstract class BasicAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
