/*
 * Color helpers for the fading search bar: a per-channel blend of two RGB colors, and a fade that
 * moves a text color and an icon tint away from whiteColor.
 */
package com.syvero.topline.util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {

	public static final int whiteColor = 0xFFFFFF;
	public static final int blaceColor = 0x8E8E93;
	public static final int grayColor = 0x222222;

	/*把字体由白色向黑色渐变 icon对应渐变，改为黑色*/
	public static void turnWhiteToBlaceColor(TextView textView, ImageView imageView, float f){
		// Out-of-range f, including NaN, leaves both views unchanged. Because 1 - f is passed, f =
		// 0 gives whiteColor and f = 1 gives the other constant.
		if(!(f>=0 && f<=1)){
			return;
		}
		textView.setTextColor(interpolateColor(whiteColor, blaceColor, 1 - f));
		imageView.setColorFilter(interpolateColor(whiteColor, grayColor, 1 - f));
	}

	public static int interpolateColor(int color1, int color2, float f)
	{
		int r1 = Color.red(color1);
		int g1 = Color.green(color1);
		int b1 = Color.blue(color1);
		int r2 = Color.red(color2);
		int g2 = Color.green(color2);
		int b2 = Color.blue(color2);

		// Each channel runs linearly from color2 at f = 0 to color1 at f = 1; for example, red 200
		// and 100 with f = 0.25 gives 125. Alpha is fixed at 255.
		int r = (int) (r2 + (r1 - r2) * f);
		int g = (int) (g2 + (g1 - g2) * f);
		int b = (int) ((b1 - b2) * f) + b2;

		return Color.argb(255, r, g, b);
	}
}
