/*
 * Changes a view's visibility with an alpha fade, using the nineoldandroids animation classes.
 * setVisibility skips null views and unchanged states; a zero or negative duration sets alpha and
 * visibility at once, otherwise an ObjectAnimator fades alpha and a listener applies the final
 * visibility when the animation ends.
 */
package com.syvero.interestgroup.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 动画显示或隐藏view
 */
public class LViewVisibilityController {

    public static void setVisibility(View view, int visibility) {
        // Default fade length of 200 ms.
        setVisibility(view, visibility, 200);
    }

    public static void setVisibility(View view, int visibility, int animationDuration) {
        if (view != null && visibility != view.getVisibility()) {
            if (animationDuration <= 0) {
                ViewHelper.setAlpha(view, (visibility == View.VISIBLE ? 1f : 0f));
                view.setVisibility(visibility);
            } else {
                ObjectAnimator oa;
                if (visibility == View.VISIBLE) {
                    // A view being shown must be visible before the 0 to 1 fade starts, or the
                    // fade would not be seen; a view being hidden stays visible until
                    // onAnimationEnd.
                    view.setVisibility(View.VISIBLE);
                    oa = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                } else {
                    oa = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                }
                oa.setDuration(animationDuration);
                oa.addListener(new MyAnimatorListener(view, visibility));
                oa.start();
            }
        }
    }

    private static class MyAnimatorListener implements Animator.AnimatorListener {
        View view;
        int visibility;

        public MyAnimatorListener(View view, int visibility) {
            this.view = view;
            this.visibility = visibility;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Applies the target only after the fade, e.g. GONE once alpha has reached 0.
            if (view != null)
                view.setVisibility(visibility);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
