/*
 * Request callbacks: failure with an int code, the raw OkHttp Response, and progress with a total.
 */
package com.syvero.toongine.nativeapi.common.net.request.callback;

import okhttp3.Response;

public interface MyCallBack {

    void onFailure(int code);

    void onResponse(Response response);

    void inProgress(float progress, long total);

}
