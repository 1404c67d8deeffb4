/*
 * Single no-argument callback signalling that a web page finished loading.
 */
package com.syvero.toongine.adapter.view.lister;

/**
 * Web页面加载完成监听
 */
public interface LoadFinishListener {
    void onLoadFinish();
}
