package com.syvero.doorguard.user.widget;

/**
 * @des 封装滚轮对象统一处理，以及提供改变文本回调
 */
public interface IWheelDataChangeCallback {
    /**
     * 当滚轮中的文本切换时回调此方法
     * @param changeStr
     */
    void wheelDataChangeCallback(String changeStr);
}
