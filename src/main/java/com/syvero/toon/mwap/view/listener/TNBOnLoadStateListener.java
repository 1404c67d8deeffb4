/*
 * Callback contract reporting whether a load finished successfully or failed.
 */
package com.syvero.toon.mwap.view.listener;

public interface TNBOnLoadStateListener {

    /**
     * 加载成功
     */
    void onLoadSucsess();

    /**
     * 加载失败
     */
    void onLoadFailed();
}
