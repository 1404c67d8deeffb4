/*
 * Builder for a POST request whose body comes from a parameter map. params stores the map and
 * returns the builder for chaining. build hands url, tag, params and headers, fields inherited
 * from OkHttpRequestBuilder, to a new PostMapRequest and returns its RequestCall.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import com.syvero.toongine.nativeapi.common.net.request.request.PostMapRequest;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

import java.util.Map;

public class PostMapBuilder extends OkHttpRequestBuilder<PostMapBuilder> implements HasParamsable
{


    @Override
    public RequestCall build()
    {
        return new PostMapRequest(url, tag, params, headers).build();
    }

    @Override
    public OkHttpRequestBuilder addParams(String key, String val) {
        return null;
    }

    @Override
    public OkHttpRequestBuilder params(Map<String, Object> params) {

        this.params = params;
        return this;
    }
}
