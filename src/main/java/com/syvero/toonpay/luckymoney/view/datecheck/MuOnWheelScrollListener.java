package com.syvero.toonpay.luckymoney.view.datecheck;

/**
 * Wheel scrolled listener interface.
 */
public interface MuOnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(MuWheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(MuWheelView wheel);

    /**
     * Callback method for scroll justification.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingJustify(MuWheelView wheel);
}
