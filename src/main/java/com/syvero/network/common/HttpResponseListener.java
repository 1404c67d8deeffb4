package com.syvero.network.common;

/**
 * HTTP回调接口
 *
 */
public interface HttpResponseListener<T> {
    /**
     * Receives the response body when the request succeeds.
     */
    public void onSuccess(T response);

    /**
     * 处理请求失败
     * @return true 表示响应已处理,false 表示未处理
     */
    public boolean onFail(int code);
}
