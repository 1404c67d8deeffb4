/*
 * Builds one round dot view per page inside the given LinearLayout and recolours the dots whenever
 * onPageSelected reports a new page. The scroll callbacks are left empty because only the settled
 * page matters.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per page in the given layout; the dot of the current page is drawn white, the others
 * grey.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private static final int DOT_DP = 6;

    private final LinearLayout layout;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout layout, int current, int count) {
        this.layout = layout;
        // The old dots are removed first, so building again on the same layout does not stack two
        // rows.
        layout.removeAllViews();
        // The dot is 6 dp in pixels, with half that as a margin on each side. At density 3 each
        // dot is 18 px, with 9 px on either side.
        int size = (int) (DOT_DP * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            layout.addView(dot, params);
        }
        select(current);
    }

    private void select(int position) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // A new oval is made for each dot every time. A position outside 0..count-1 leaves
            // every dot grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            layout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
