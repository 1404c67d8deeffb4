/*
 * Offers a static showAnimation(ImageView) hook whose body is empty, so calls leave the view
 * untouched.
 */
package com.syvero.interact.trends.util;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class TrendsAnimotionUtil {
	private static AlphaAnimation animation;
	private static final boolean isShowAnimotion=false;

	public static void showAnimation(final ImageView imageview) {
	}
}
