/*
 * Callbacks for scroll states: proportional enlarging, natural scrolling by a ratio, and reset to
 * idle.
 */
package com.syvero.toon.business.company.view.customview.listener;

/**
 * *======================================================================================
 * 类描述: 滚动状态监听。
 */

public interface OnScrollStatusChangeListener {

    /**
     * 等比例放大。
     */
    void onScaleScroll();

    void onNaturalScroll(float ratio);

    void onResetIdleScroll();

}
