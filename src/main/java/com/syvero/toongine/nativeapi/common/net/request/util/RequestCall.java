/*
 * Runs one built OkHttpRequest asynchronously on the shared client and turns the outcome into a
 * MyCallBack call: onResponse for a successful response, onFailure with the HTTP code otherwise.
 */
package com.syvero.toongine.nativeapi.common.net.request.util;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;
import com.syvero.toongine.nativeapi.common.net.request.request.OkHttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A built request that runs when executed; a failed or refused answer reports its HTTP code
 * (-1 when no answer came).
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    /**
     * Null until execute runs. Each execute replaces it with a new Call.
     */
    private Call call;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public void execute(final MyCallBack callback) {
        call = OkHttpUtils.getClient().newCall(okHttpRequest.generateRequest(callback));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed after the callback returns, so the callback must read the
                // body inside onResponse. Both callback methods run on OkHttp's worker thread, not
                // the main thread.
                try {
                    if (response.isSuccessful()) {
                        callback.onResponse(response);
                    } else {
                        callback.onFailure(response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    public Call getCall() {
        return call;
    }
}
