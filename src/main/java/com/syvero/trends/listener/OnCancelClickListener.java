/*
 * Callback contract with a single no-argument method for a cancel click.
 */
package com.syvero.trends.listener;

/**
 * Description: 点击取消
 */
public interface OnCancelClickListener {
    void clickCancel();
}
