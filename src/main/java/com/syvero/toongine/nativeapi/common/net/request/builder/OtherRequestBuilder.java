/*
 * Builds an OtherRequest for the method given at construction and passes the text body along.
 * Whether the body is actually sent depends on the method and is decided in OtherRequest.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import com.syvero.toongine.nativeapi.common.net.request.request.OtherRequest;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

/**
 * A request of any other method (PUT, DELETE, ...) with a text body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private String requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    /**
     * A null or unset body is sent as an empty body for methods that take one.
     */
    public OtherRequestBuilder requestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(url, tag, params, headers, method, requestBody).build();
    }
}
