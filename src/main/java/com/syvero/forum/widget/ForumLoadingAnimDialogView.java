/*
 * Shows a loading icon that spins in place as pull-down refresh feedback. The layout is inflated
 * into this LinearLayout at construction. Each show call starts a rotation on the icon, and
 * dismissPullDown stops it and hides the icon. The isLoading flag is shared by showPullDowning,
 * the end listeners and dismissPullDown, and it stops showPullDowning from restarting a spin that
 * is already running. showPullDowned does not check the flag and replaces whatever animation is on
 * the icon.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;

public class ForumLoadingAnimDialogView extends LinearLayout {
    private Context mContext;
    private RotateAnimation rotateAnimationShun;
    private RotateAnimation rotateAnimationNi;
    private ImageView loadImageView;
    /**
     * Set by showPullDowning and cleared by dismissPullDown or by an animation's end callback.
     */
    private boolean isLoading = false;
    private MyHandler myHandler;


    public ForumLoadingAnimDialogView(Context context) {
        super(context, null);
        mContext = context;
        initTestLoadingView();
    }

    public ForumLoadingAnimDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initTestLoadingView();
    }

    public ForumLoadingAnimDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initTestLoadingView();
    }

    private void initTestLoadingView() {
        // Passing this as the root attaches the inflated layout as a child of this view, so
        // findViewById on the result finds the icon inside it.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_forum_loading_anmi_view, this);
        loadImageView = (ImageView) rootView.findViewById(R.id.iv_loading);

        myHandler = new MyHandler();
    }

    /**
     * Builds one animation lazily and then reuses it. The end angle x and the centre pivot are
     * fixed when it is first created, so a later call with a different x keeps the first angle and
     * only updates the interpolator, repeat count, duration and listener. Fill-after keeps the
     * final angle once the animation stops.
     */
    private RotateAnimation showLoadingViewClockwise(float x, int cnt, long time,
                                                     Interpolator interpolator,
                                                     Animation.AnimationListener listener) {
        if (rotateAnimationShun == null) {
            rotateAnimationShun = new RotateAnimation(0f, x, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimationShun.setInterpolator(interpolator);
        rotateAnimationShun.setRepeatCount(cnt);
        rotateAnimationShun.setFillAfter(true);
        rotateAnimationShun.setDuration(time);
        rotateAnimationShun.setAnimationListener(listener);
        return rotateAnimationShun;
    }

    /**
     * Reuses its animation in the same way as the clockwise builder, with the end angle fixed on
     * first creation. It repeats without limit (-1), and its own listener clears isLoading when
     * the animation ends.
     */
    private RotateAnimation showLoadingView(float x, long time, Interpolator interpolator) {
        if (rotateAnimationNi == null) {
            rotateAnimationNi = new RotateAnimation(0f, x, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimationNi.setInterpolator(interpolator);
        rotateAnimationNi.setRepeatCount(-1);
        rotateAnimationNi.setFillAfter(true);
        rotateAnimationNi.setDuration(time);
        rotateAnimationNi.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation arg0) {
                isLoading = false;
            }
        });
        return rotateAnimationNi;
    }

    /**
     * 回弹动画刷新view
     */
    public void showPullDowning() {
        if (!isLoading) {
            loadImageView.setVisibility(View.VISIBLE);
            // Rotating from 0 to -359 degrees is nearly one full counter-clockwise turn. With
            // linear interpolation and 1500 ms per turn, the speed stays constant at about 0.24
            // degrees per ms until the animation is cleared.
            loadImageView.startAnimation(showLoadingView(-359, 1500, new LinearInterpolator()));
            isLoading = true;
        }
    }

    /**
     * 回弹刷新view
     */
    public void showPullDowned() {
        loadImageView.setVisibility(View.VISIBLE);
        // A clockwise 359-degree turn every 666 ms, repeating without limit. That is about 2.25
        // times as fast as the pull-down spin (1500 / 666).
        loadImageView.startAnimation(showLoadingViewClockwise(359, -1, 666, new LinearInterpolator(), new Animation.AnimationListener() {

            public void onAnimationStart(Animation arg0) {
            }

            public void onAnimationEnd(Animation arg0) {
                isLoading = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
    }

    /**
     * Clearing the animation before hiding the icon stops the rotation on the gone view. Resetting
     * isLoading lets the next showPullDowning start a new spin.
     */
    public void dismissPullDown() {
        loadImageView.clearAnimation();
        loadImageView.setVisibility(View.GONE);
        isLoading = false;
    }

    /**
     * Hides the icon through dismissPullDown for any message it receives, whatever the message
     * contains. It is created in the constructor on the thread that builds the view.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPullDown();
        }
    }

}
