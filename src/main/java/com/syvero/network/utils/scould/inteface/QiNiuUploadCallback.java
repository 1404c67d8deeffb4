/*
 * Supplies empty onProgress and onError bodies, so subclasses only have to implement onSuccess.
 */
package com.syvero.network.utils.scould.inteface;

public abstract class QiNiuUploadCallback implements QiNiuUploadListener{

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int code, String errMsg) {

    }
}
