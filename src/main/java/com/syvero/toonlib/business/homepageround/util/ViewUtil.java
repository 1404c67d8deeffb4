/*
 * Small view helpers for the homepage. They set text only when it is present, split long strings
 * into blocks of four characters, and fade icons, text and backgrounds between white and darker
 * tints as a ratio changes. They also build repeating horizontal translate animations. The fade
 * methods share the color constants and interpolateColor, and each call works from the given ratio
 * alone, so nothing carries over between calls.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtil {

    public static void setTexts(TextView textview, String str) {
        // A null view or empty string leaves the current text as it is rather than clearing it.
        if (textview != null && !TextUtils.isEmpty(str)) {
            textview.setText(str);
        }
    }

    /**
     * 判断position 增加间距
     *
     * @param textview
     * @param str
     */
    public static void setFormatTexts(TextView textview, String str) {
        if (textview != null && !TextUtils.isEmpty(str)) {
            int len = str.length();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < len; i++) {
                builder.append(str.charAt(i));
                // Adds a space after the characters at index 3, 7, 11 and 15 unless that character
                // is last, so "1234567890" becomes "1234 5678 90" and "12345678" gets no trailing
                // space; characters from index 16 on are not split.
                if ((i == 3 || i == 7 || i == 11 || i == 15) && i != len - 1) {
                    builder.append(" ");
                }
            }
            textview.setText(builder.toString());
        }
    }

    public static void turnWhiteToBlaceColor(ImageView qrcode, TextView choosetv, ImageView chooseIcon, TextView tv, View v, TextView t, ImageView iv, float ratio) {

        // Ratios outside 0 to 1, and NaN, leave every view unchanged; all seven views must be
        // non-null.
        if (!(ratio >= 0 && ratio <= 1)) {
            return;
        }


        // Passing 1 - ratio means ratio 0 gives white and ratio 1 gives the darker target color.
        choosetv.setTextColor(interpolateColor(whiteColor, blaceColor, 1 - ratio));
        qrcode.setColorFilter(interpolateColor(whiteColor, blace1Color, 1 - ratio));
        chooseIcon.setColorFilter(interpolateColor(whiteColor, blace1Color, 1 - ratio));
        tv.setTextColor(interpolateColor(whiteColor, blaceColor, 1 - ratio));
        v.setBackgroundColor(interpolateColor(whiteColor, grayColor, 1 - ratio));
        iv.setColorFilter(interpolateColor(whiteColor, blace1Color, 1 - ratio));

        t.setTextColor(interpolateColor(whiteColor, grayColor, 1 - ratio));

    }

    public static void turnNoticeWhiteToBlaceColor(ImageView iv, float ratio) {

        if (!(ratio >= 0 && ratio <= 1)) {
            return;
        }

        iv.setColorFilter(interpolateColor(whiteColor, blaceColor, 1 - ratio));

    }

    /**
     * These are RGB values without alpha; interpolateColor reads only the channels and forces full
     * opacity.
     */
    public static final int whiteColor = 0xffffff;
    public static final int blaceColor = 0x5c5c5c;
    public static final int blace1Color = 0x222222;
    public static final int grayColor = 0x8e8e93;
    public static final int gray1Color = 0x8e8e93;

    // ratio 为 1 时返回 colorFrom，为 0 时返回 colorTo
    public static int interpolateColor(int colorFrom, int colorTo, float ratio) {

        // Each channel is to + (from - to) * ratio, truncated; white to 0x5c5c5c at ratio 0.5
        // gives red (255 - 92) * 0.5 + 92 = 173.5, stored as 173.
        int R = (int) ((Color.red(colorFrom) - Color.red(colorTo)) * ratio + Color.red(colorTo));
        int G = (int) ((Color.green(colorFrom) - Color.green(colorTo)) * ratio + Color.green(colorTo));
        int B = (int) ((Color.blue(colorFrom) - Color.blue(colorTo)) * ratio) + Color.blue(colorTo);
        return Color.argb(255, R, G, B);
    }

    public static TranslateAnimation getTransAnimRight() {
        // Moves 50 px left over 5 seconds with ease-in-out, then back again, repeating forever
        // because a count of -1 is INFINITE and the mode is REVERSE.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
                -50, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(5000);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    public static TranslateAnimation getTransAnimLeft() {
        // Mirror of getTransAnimRight, moving 50 px to the right.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
                50, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(5000);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    public static TranslateAnimation getAuthTransAnimLeft(Context context) {
        // 164 dp is converted to pixels so the travel distance scales with screen density. The
        // slide runs at constant speed for 1.5 s after a 20 s start offset, and each repeat starts
        // again from the beginning.
        int translatin = DensityUtil.dip2px(context, 164);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
                translatin, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(1500);
        translateAnimation.setStartOffset(20000);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        return translateAnimation;
    }

}
