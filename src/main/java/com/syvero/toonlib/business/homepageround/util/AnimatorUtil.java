/*
 * Slides a view horizontally by animating its left margin between 0 and minus 92dp, and tracks
 * whether the view is shown or hidden. The public animHeightToView ignores calls while an
 * animation is running or when the view is already in the requested state. Otherwise it drives the
 * private animator. The animator rewrites the margin on every frame, and at the end it records the
 * new state and clears the busy flag. The view's layout params must be LinearLayout.LayoutParams.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class AnimatorUtil {

    public final static int A_HIDDEN = 1;
    public final static int A_SHOW   = 2;

    /**
     * Starts at 0, which matches neither A_HIDDEN nor A_SHOW, so the first request in either
     * direction always runs.
     */
    private int                        mStatus;
    private boolean                    isFinished         = true;
    private Context                    context;
    private View                       view;
    private int                        mHeaderWidth;
    public  final static long          DURATION           = 100;
    private AnimatorUtil.AnimStatusListener animStatusListener;

    public AnimatorUtil(Context context, View view) {
        this.context = context;
        this.view = view;
        mHeaderWidth = DensityUtil.dip2px(context, 92);
    }


    /**
     * start and end are margin sizes in pixels. Each frame value h is applied as a left margin of
     * -h, so 0 leaves the view in place and mHeaderWidth shifts it left by that width.
     */
    private void animHeightToView(int start, final int end, final AnimatorUtil.AnimStatusListener animStatusListener) {

        ValueAnimator va = ValueAnimator.ofInt(start, end);

        va.setInterpolator(new DecelerateInterpolator());
        // The cast fails unless the view's params are LinearLayout.LayoutParams. The same params
        // object is changed and set again on every frame.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                Log.e("-------------->", h + "");
                layoutParams.setMargins(-h, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (animStatusListener != null) {
                    animStatusListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Counting down to 0 means the view slid back into place, so it is marked shown.
                // Counting up to mHeaderWidth means it is marked hidden.
                if (start > end) {
                    //显示-
                    mStatus = A_SHOW;
                } else {
                    //隐藏-
                    mStatus = A_HIDDEN;
                }
                isFinished = true;

                if (animStatusListener != null) {
                    animStatusListener.onFinished();
                }
            }
        });

        va.setDuration(DURATION);
        va.start();
    }

    /**
     * 动画播放
     */
    public void animHeightToView(final int isToShow, final AnimatorUtil.AnimStatusListener animStatusListener) {

        if (!isFinished) {
            return;
        }

        if (mStatus == isToShow) {
            return;
        }

        // The flag is cleared only by the animator's end callback, so calls made while a slide is
        // running are dropped, not queued.
        isFinished = false;

        if (isToShow == A_HIDDEN) {
            animHeightToView(0, mHeaderWidth, animStatusListener);
        } else if (isToShow == A_SHOW) {
            animHeightToView(mHeaderWidth, 0, animStatusListener);
        }
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setAnimStatusListener(AnimatorUtil.AnimStatusListener animStatusListener) {
        this.animStatusListener = animStatusListener;
    }

    public interface AnimStatusListener {
        public void onStart();

        public void onFinished();
    }
}
