/*
 * Supplies empty start and repeat callbacks, so subclasses only implement onAnimationEnd.
 */
package com.syvero.toonlib.business.homepageround.listener;

import android.view.animation.Animation;

public abstract class BasicAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
