/*
 * Callback pair for a stop prompt, with one method for stopping and one for cancelling.
 */
package com.syvero.toonpay.gathering.contract;

public interface IGatheringStopListener {
    /**
     * 点击停止收款
     */
    void onStop();

    /**
     * 点击取消
     */
    void onCancel();
}
