package com.syvero.trends.interfaces;

/**
 * Opens a screen chosen by the given parameter string.
 */
public interface IOpenFrame {

    /**
     * 根据参数打开指定界面
     *
     * @param params 参数
     */
    public void openFrame(String params);
}
