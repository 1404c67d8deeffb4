/*
 * No-op listener: success is ignored and both failure hooks return false, meaning the failure was
 * not handled.
 */
package com.syvero.network.common;

public class DetailHttpResponseListener<T> implements HttpResponseListener<T> {
    @Override
    public void onSuccess(T response) {

    }

    @Override
    public boolean onFail(int code) {
        return false;
    }

    public boolean onDeltaiFail(int code,String errMsg) {
        return false;
    }
}
