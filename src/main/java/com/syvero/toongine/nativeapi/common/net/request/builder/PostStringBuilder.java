/*
 * Holds a raw text body and builds a PostStringRequest from it. The content type is chosen there
 * from the text, and a null content is sent as empty.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import com.syvero.toongine.nativeapi.common.net.request.request.PostStringRequest;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

/**
 * A POST of a text body (the page's parameters as it wrote them).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;

    public PostStringBuilder content(String content) {
        // Set again to replace the body; only the last value is sent.
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, content).build();
    }
}
