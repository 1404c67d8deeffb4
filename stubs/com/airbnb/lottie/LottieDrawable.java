// Stand-in for Airbnb Lottie (com.airbnb.lottie): only an AndroidX build of it is served.
// Holds the repeat constants the code passes to LottieAnimationView.
package com.airbnb.lottie;

import android.animation.ValueAnimator;

public class LottieDrawable {

    public static final int RESTART = ValueAnimator.RESTART;

    public static final int REVERSE = ValueAnimator.REVERSE;

    public static final int INFINITE = ValueAnimator.INFINITE;
}
