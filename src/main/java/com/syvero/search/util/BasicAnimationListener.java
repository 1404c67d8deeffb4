/*
 * Gives empty start and repeat callbacks, so subclasses need to write only onAnimationEnd.
 */
package com.syvero.search.util;

import android.view.animation.Animation;

public abstract class BasicAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
