package com.syvero.network.utils.scould.inteface;

/**
 * description:七牛存储上传状态回调接口
 */
public interface QiNiuUploadListener {
    /**
     * 成功，返回url
     *
     * @param url
     */
    void onSuccess(String url);

    /**
     * 上传进度
     *
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 失败
     *
     * @param code
     * @param errMsg
     */
    void onError(int code, String errMsg);
}
