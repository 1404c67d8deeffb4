/*
 * Gives every item the same gap on its right and below, converting the dp value to pixels for each
 * item.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距（dp），加在每一项的右边和下边
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on every offset query: 8 dp at density 3 gives 24 px. Left and top offsets
        // stay 0.
        int px = DensityUtil.dip2px(view.getContext(), space);
        outRect.right = px;
        outRect.bottom = px;
    }
}
