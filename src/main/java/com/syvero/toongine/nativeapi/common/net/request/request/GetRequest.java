/*
 * Adds the parameters to the address as query parameters and builds a GET that carries the common
 * headers and tag.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET with the parameters added to the address's query.
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers) {
        super(url, tag, params, headers);
    }

    @Override
    public Request generateRequest(MyCallBack callback) {
        // HttpUrl.get throws IllegalArgumentException for an address that is not a valid http or
        // https URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Values pass through String.valueOf, so a null becomes the text "null". HttpUrl
                // percent-encodes them and appends them after any query already present: address
                // a?x=1 with {y:2} gives a?x=1&y=2.
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return newBuilder().url(urlBuilder.build()).get().build();
    }
}
