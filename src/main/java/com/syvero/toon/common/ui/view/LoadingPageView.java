/*
 * An ImageView with a spinner animation that callers start through applyAnimation.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinning image of a page that is still loading.
 */
public class LoadingPageView extends ImageView {

    public LoadingPageView(Context context) {
        super(context);
    }

    public LoadingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts turning the image round its centre, one turn a second, until clearAnimation.
     */
    public void applyAnimation() {
        // Both pivots are 0.5 relative to the view itself, so the image turns about its own
        // centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // The animation repeats without end, so the caller must stop it.
        rotate.setRepeatCount(Animation.INFINITE);
        // The linear interpolator keeps the speed even, so the spinner does not slow at the end of
        // each turn.
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}
