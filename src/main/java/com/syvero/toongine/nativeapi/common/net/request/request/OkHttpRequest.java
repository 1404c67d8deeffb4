/*
 * Base of the request kinds. It keeps the address, tag, headers and parameters, and build wraps
 * the object in a RequestCall that later asks generateRequest for the OkHttp request. newBuilder
 * gives each subclass a builder that already holds the address, tag and headers, which the
 * subclass finishes with its own method and body.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * One request of a page: its address, tag, headers and parameters; each kind makes its own
 * OkHttp request.
 */
public abstract class OkHttpRequest {

    protected final String url;
    protected final Object tag;
    protected final Map<String, Object> params;
    protected final Map<String, Object> headers;

    protected OkHttpRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers) {
        // Fails early on a null address, before any call object exists.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    /** The OkHttp request; callback hears of the upload's progress where there is one. */
    public abstract Request generateRequest(MyCallBack callback);

    public RequestCall build() {
        return new RequestCall(this);
    }

    protected Request.Builder newBuilder() {
        // The address is set here and may be replaced by a subclass, as GetRequest does with its
        // query.
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                // addHeader keeps repeated names. Values pass through String.valueOf, so a header
                // value of 5 is sent as "5" and a null as "null".
                builder.addHeader(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        return builder;
    }
}
