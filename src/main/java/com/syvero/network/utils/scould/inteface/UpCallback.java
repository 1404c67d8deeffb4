package com.syvero.network.utils.scould.inteface;

/**
 * description:上传接口回调
 */
public interface UpCallback<T> {
    /**
     * 上传成功
     *
     * @param t
     */
    void onSuccess(T t);

    /**
     * 上传失败
     *
     * @param msg
     */
    void onFail(String msg);
}
