/*
 * Callback through which detail screens toggle the title bar's right button.
 */
package com.syvero.content.detail;

public interface IDetailActivityBack {
    /**
     * 是否需要更新标题栏右侧按钮的状态
     */
    void setRightMenuBtnVisibility(boolean isVisibility);
}
