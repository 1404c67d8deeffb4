/*
 * Keeps a view and a pixel height read from a dimension resource, and on each scroll of a
 * NestedScrollView compares the view's top edge with that height.
 */
package com.syvero.topline.util;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.syvero.topline.R;

public class CeilingUtil {

    private View ceilingView;
    private Context context;
    private int mHeight;

    public CeilingUtil(Context context,View ceilingView) {
        this.ceilingView = ceilingView;
        this.context = context;
        // getDimensionPixelOffset truncates the scaled size to whole pixels.
        mHeight = context.getResources().getDimensionPixelOffset(R.dimen.dimen_67);
    }

    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        //吸顶的高度
        int top = ceilingView.getTop();

        if (top < mHeight) {

        }

    }

}
