/*
 * Vertical scrolling can be switched off at runtime: canScrollVertically returns the flag that
 * setCanScrool sets, and the flag starts as true.
 */
package com.syvero.content.view;

import android.content.Context;

public class CustomLinearLayoutManager extends PreventIOOBELinearLayoutManager {

    private boolean isCanScrool = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }


    /**
     * 获取当前列表是否可以滚动
     */
    public boolean isCanScrool() {
        return isCanScrool;
    }

    /**
     * 设置列表是否能够滑动
     */
    public void setCanScrool(boolean canScrool) {
        isCanScrool = canScrool;
    }

    @Override
    public boolean canScrollVertically() {
        return isCanScrool;
    }
}
