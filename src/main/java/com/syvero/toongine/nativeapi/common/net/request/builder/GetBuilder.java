/*
 * Collects query parameters for a GET and builds a GetRequest wrapped in a RequestCall. params
 * replaces the whole map. addParams adds to the map, creating an insertion-ordered one the first
 * time, so the query keeps the order of the calls.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import com.syvero.toongine.nativeapi.common.net.request.request.GetRequest;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET whose parameters go into the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers).build();
    }

    @Override
    public OkHttpRequestBuilder params(Map<String, Object> params) {
        // The caller's map is kept, not copied, so a later addParams writes into it.
        this.params = params;
        return this;
    }

    @Override
    public OkHttpRequestBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        // A repeated key overwrites its earlier value.
        params.put(key, val);
        return this;
    }
}
