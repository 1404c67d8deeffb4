/*
 * Holds a fixed false flag and an unset animation field; showAnimation receives an ImageView and
 * does nothing with it.
 */
package com.syvero.forum.utils;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class TrendsAnimotionUtil {
    private final static boolean isShowAnimotion = false;
    private static AlphaAnimation animation = null;

    public static void showAnimation(ImageView imageview){
    }
}
