/*
 * Sizes a blank block so it fills the screen height left below the row's position, less a 44dp bar
 * and the status bar. The bean is ignored and the base bindHolder is not run; only the row's
 * current Y position matters.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.interact.R;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * 专题 空白布局
 * 把底部剩余的高度用空白框展示
 */

public class InteractMainSpecialEmptyHolder extends InteractMainHolder {

    private LinearLayout mEmptyView;

    private int mMaxHeight = 410;

    public InteractMainSpecialEmptyHolder(View itemView, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId, listener);
        // The 410 default is replaced at once by the second value of ScreenUtil.getScreenInfo().
        mMaxHeight = ScreenUtil.getScreenInfo()[1];
        mEmptyView = (LinearLayout) itemView.findViewById(R.id.interact_special_empty_view);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // A Y of 0, as before the first layout or at the top of the list, leaves the block's
        // height untouched.
        if (mView.getY() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();

            if (params != null) {
                // Example: 1920 minus Y 1000, minus 132 (44dp at density 3), minus a 72 px status
                // bar gives 716.
                params.height = (int) (mMaxHeight - mView.getY() - ScreenUtil.dp2px(44) - ScreenUtil.getStatusBarHeight());

                // Only gaps over 300 px are filled, with 10 px extra; the params are set back on
                // mEmptyView, where they were read from.
                if(params.height > 300){
                    params.height = params.height + 10;
                    mEmptyView.setLayoutParams(params);
                }
            }
        }
    }
}
