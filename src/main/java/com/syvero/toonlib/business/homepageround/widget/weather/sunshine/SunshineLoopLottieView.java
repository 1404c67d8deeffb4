/*
 * A Lottie view that, on each playback request, uses CommonUtils.isNight() to pick the day or
 * night loop animation and its image folder, then plays it endlessly, restarting from the first
 * frame each time. It records the choice for isNight() and carries a stop-loop flag that callers
 * can set and read.
 */
package com.syvero.toonlib.business.homepageround.widget.weather.sunshine;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;

public class SunshineLoopLottieView extends LottieAnimationView {
    private static final String DAY_LOOP_JSON = "anim/sunshine_day/loop.json";
    private static final String DAY_IMAGES_ASSET = "anim/sunshine_day/images";
    private static final String NIGHT_LOOP_JSON = "anim/sunshine_night/loop.json";
    private static final String NIGHT_IMAGES_ASSET = "anim/sunshine_night/images";
    private boolean mIsNight = false;
    /**
     * Only set and read through requestStopLoop and isStopLoop; this class never acts on it, so
     * setting it does not by itself stop playback.
     */
    private boolean mStopLoop;

    public SunshineLoopLottieView(Context context) {
        super(context);
    }

    public SunshineLoopLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunshineLoopLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void playAnimation() {
        boolean isNight = CommonUtils.isNight();
        if (isNight){
            mIsNight = true;
            setImageAssetsFolder(NIGHT_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            // INFINITE with RESTART keeps the animation running until playback is paused or
            // cancelled from outside.
            setRepeatCount(LottieDrawable.INFINITE);
            setAnimation(NIGHT_LOOP_JSON);
        }else {
            mIsNight = false;
            setImageAssetsFolder(DAY_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            setRepeatCount(LottieDrawable.INFINITE);
            setAnimation(DAY_LOOP_JSON);
        }
        // Invoked last so playback uses the composition, image folder and repeat settings chosen
        // above.
        super.playAnimation();
    }

    /**
     * Reflects the last playAnimation call, not the current time, and is false before the first
     * call.
     */
    public boolean isNight(){
        return mIsNight;
    }

    public boolean isStopLoop() {
        return mStopLoop;
    }

    public void requestStopLoop(boolean stopLoop) {
        mStopLoop = stopLoop;
    }
}
