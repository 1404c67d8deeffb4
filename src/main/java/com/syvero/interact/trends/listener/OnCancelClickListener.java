/*
 * Callback fired when a cancel action is clicked.
 */
package com.syvero.interact.trends.listener;

/**
 * 添加资源类型时，用于更新删除按钮状态的接口
 */
public interface OnCancelClickListener {
    void clickCancel();
}
