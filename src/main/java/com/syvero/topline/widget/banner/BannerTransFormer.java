package com.syvero.topline.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page transform: the pages beside the current one are drawn a little smaller.
 */
public class BannerTransFormer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    public BannerTransFormer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
        page.setScaleY(scale);
    }
}
