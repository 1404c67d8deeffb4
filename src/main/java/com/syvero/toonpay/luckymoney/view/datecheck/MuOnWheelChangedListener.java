package com.syvero.toonpay.luckymoney.view.datecheck;

/**
 * Reports changes to a wheel's current item, with the index before and after the change.
 */
public interface MuOnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(MuWheelView wheel, int oldValue, int newValue);
}
