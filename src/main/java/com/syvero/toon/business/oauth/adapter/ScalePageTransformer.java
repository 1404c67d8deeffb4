/*
 * Scales the R.id.imageview child of each ViewPager page by its distance from the center. The
 * scale is 1.0 for the centered page and falls linearly to MIN_SCALE one page away, with position
 * clamped to the range -1 to 1. Pages without that child are left unchanged.
 */
package com.syvero.toon.business.oauth.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvero.toon.R;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 1f;
    public static final float MIN_SCALE = 0.7979f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        // Both branches equal slope times (1 minus |position|) plus MIN_SCALE. For example,
        // position -0.5 gives 0.2021 * 0.5 + 0.7979 ≈ 0.899.
        float slope = MAX_SCALE - MIN_SCALE;
        float value;
        //根据ViewPager的滚动位置动态设定imageView的缩放倍数
        if (position < 0) {
            value = slope * (1 + position) + MIN_SCALE;
        } else {
            value = slope * (1 - position) + MIN_SCALE;
        }

        View cell = page.findViewById(R.id.imageview);
        if (cell != null) {
            ViewCompat.setScaleX(cell, value);
            ViewCompat.setScaleY(cell, value);
        }
    }
}
