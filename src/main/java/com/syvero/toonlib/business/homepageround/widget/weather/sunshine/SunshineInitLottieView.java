/*
 * A Lottie view that, each time playback is requested, uses CommonUtils.isNight() to pick the day
 * or night init animation and its image folder, then starts it. The choice is made at play time
 * rather than at construction, and it is recorded for isNight().
 */
package com.syvero.toonlib.business.homepageround.widget.weather.sunshine;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;

public class SunshineInitLottieView extends LottieAnimationView {
    private static final String DAY_INIT_JSON = "anim/sunshine_day/init.json";
    private static final String DAY_IMAGES_ASSET = "anim/sunshine_day/images";
    private static final String NIGHT_INIT_JSON = "anim/sunshine_night/init.json";
    private static final String NIGHT_IMAGES_ASSET = "anim/sunshine_night/images";

    private boolean mIsNight = false;
    public SunshineInitLottieView(Context context) {
        super(context);
    }

    public SunshineInitLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunshineInitLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void playAnimation() {
        boolean isNight = CommonUtils.isNight();
        if (isNight){
            mIsNight = true;
            setImageAssetsFolder(NIGHT_IMAGES_ASSET);
            // The repeat count is not set here, so the view keeps whatever count it already has,
            // and the repeat mode matters only if that count allows repeats.
            setRepeatMode(LottieDrawable.RESTART);
            setAnimation(NIGHT_INIT_JSON);
        }else {
            mIsNight = false;
            setImageAssetsFolder(DAY_IMAGES_ASSET);
            setRepeatMode(LottieDrawable.RESTART);
            setAnimation(DAY_INIT_JSON);
        }
        // Called last so playback uses the composition and image folder chosen above.
        super.playAnimation();
    }

    /**
     * Reports the choice made by the last playAnimation call and is false before the first call.
     */
    public boolean isNight(){
        return mIsNight;
    }
}
