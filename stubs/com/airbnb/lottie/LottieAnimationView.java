// Stand-in for Airbnb Lottie (com.airbnb.lottie): only an AndroidX build of it is served.
// It keeps the animation's asset name and runs the animation's progress (0..1) with the repeat
// settings given; the frames of the JSON animation are not drawn.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private static final long DEFAULT_DURATION = 1000;

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private String mAnimationName;
    private String mImageAssetsFolder;
    private float mProgress;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The run always lasts one second, whereas real Lottie times it by the length of the
        // loaded animation.
        mAnimator.setDuration(DEFAULT_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * The animation, by its file name in the assets.
     */
    public void setAnimation(String assetName) {
        // This only stores the name, whereas real Lottie loads this JSON asset and draws its
        // frames.
        mAnimationName = assetName;
    }

    public void setRepeatMode(int mode) {
        mAnimator.setRepeatMode(mode);
    }

    public void setRepeatCount(int count) {
        mAnimator.setRepeatCount(count);
    }

    public void playAnimation() {
        mAnimator.start();
    }

    public void cancelAnimation() {
        mAnimator.cancel();
    }

    public boolean isAnimating() {
        return mAnimator.isRunning();
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * The assets folder that holds the animation's images.
     */
    public void setImageAssetsFolder(String imageAssetsFolder) {
        // The folder is only stored; no images are loaded from it.
        mImageAssetsFolder = imageAssetsFolder;
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        mAnimator.addUpdateListener(updateListener);
    }

    public void pauseAnimation() {
        mAnimator.pause();
    }

    public void resumeAnimation() {
        mAnimator.resume();
    }
}
