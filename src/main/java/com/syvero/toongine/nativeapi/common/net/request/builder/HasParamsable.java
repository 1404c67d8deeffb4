/*
 * Lets a request builder take its parameters as a whole map or as one key-value pair.
 */
package com.syvero.toongine.nativeapi.common.net.request.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, Object> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
