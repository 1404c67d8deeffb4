/*
 * Would fade an ImageView in from 10% to full opacity over 800 ms and keep the final state. The
 * flag is a constant false, so showAnimation returns at once.
 */
package com.syvero.content.util;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class TrendsAnimotionUtil {
    private static AlphaAnimation animation;
    //是否显示动画
    private static final boolean isShowAnimotion = false;

    public static void showAnimation(ImageView imageview) {
        if (!isShowAnimotion) {
            return;
        }
        animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(800);
        animation.setFillAfter(true);
        imageview.startAnimation(animation);
    }
}
