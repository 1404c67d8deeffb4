/*
 * Sends the parameters as a url-encoded form in a POST. With no parameters the form is empty and
 * the POST still goes out with an empty body.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A POST of the parameters as a form.
 */
public class PostMapRequest extends OkHttpRequest {

    public PostMapRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers) {
        super(url, tag, params, headers);
    }

    @Override
    public Request generateRequest(MyCallBack callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Values pass through String.valueOf, and the fields follow the map's iteration
                // order.
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return newBuilder().post(form.build()).build();
    }
}
