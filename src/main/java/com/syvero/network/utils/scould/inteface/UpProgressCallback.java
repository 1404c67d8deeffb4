package com.syvero.network.utils.scould.inteface;

/**
 * description:上传进度回调
 */
public interface UpProgressCallback extends UpCallback {
    /**
     * 上传进度回调
     *
     * @param current
     * @param total
     */
    void onProgress(int current, int total);
}
