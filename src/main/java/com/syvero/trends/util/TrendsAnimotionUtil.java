/*
 * Keeps a static alpha animation field and a constant flag, set to false, for image view
 * animation.
 */
package com.syvero.trends.util;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class TrendsAnimotionUtil {

    private static AlphaAnimation animation;

    //是否开启动画
    private static final boolean isShowAnimotion = false;

    public static void showAnimation(final ImageView imageview) {
    }
}
