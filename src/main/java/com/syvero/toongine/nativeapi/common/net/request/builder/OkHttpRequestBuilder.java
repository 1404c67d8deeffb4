/*
 * Base of the builders. It holds url, tag, headers and params in protected fields, and each
 * subclass passes them to its own request type in build. The setters return the subclass type
 * through an unchecked cast so that calls can chain.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

import java.util.Map;

/**
 * Collects what a page's request needs (address, tag, headers, parameters) and builds it.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    /**
     * Header values stay as objects here and become strings only when the request is made.
     */
    protected Map<String, Object> headers;
    protected Map<String, Object> params;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T header(Map<String, Object> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();
}
