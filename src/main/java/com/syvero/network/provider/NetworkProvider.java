/*
 * Exposes network-module functions to the router under scheme "toon" and host "networkProvider",
 * one path per @RouterPath method. Error codes are turned into user text through ErrorCodeUtil.
 * Uploads and downloads are handed to the UpDownManager singleton; uploads report back through a
 * VPromise and downloads through the caller's DownloadCallback.
 */
package com.syvero.network.provider;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.base.DownloadCallback;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

/**
 * Router entry of the network module: error code texts, file upload and download.
 */
@RouterModule(host = "networkProvider", scheme = "toon")
public class NetworkProvider implements IRouter {

    /**
     * 根据错误码获取错误提示信息
     */
    @RouterPath("/getMessageByErrorCode")
    public String getMessageByErrorCode(int errorCode) {
        // Only the userMessage field of the looked-up entry is returned.
        return ErrorCodeUtil.getMessage(errorCode).userMessage;
    }

    /**
     * 上传文件，成功时返回 TNPRtnUploadReq
     */
    @RouterPath("/upload")
    public void upload(String url, String functionCode, boolean isDelete, final VPromise promise) {
        // The callback bridges the upload to the promise: success resolves it with the
        // TNPRtnUploadReq, and failure rejects it with an Exception carrying the failure text.
        // With a null promise the outcome is dropped.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(url, functionCode, isDelete, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq result) {
                if (promise != null) {
                    promise.resolve(result);
                }
            }

            @Override
            public void onFail(String msg) {
                if (promise != null) {
                    promise.reject(new Exception(msg));
                }
            }
        }));
    }

    /**
     * 下载文件
     */
    @RouterPath("/downloadFile")
    public void downloadFile(String url, String stroePath, String suffix, DownloadCallback callback) {
        // Every argument is passed through unchanged.
        UpDownManager.getInstance().downloadFile(url, stroePath, suffix, callback);
    }
}
