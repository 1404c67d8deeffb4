/*
 * Builds a request of any method from the common builder. Only methods for which HttpMethod allows
 * a body get the text as a text/plain body; the others are sent without one.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * A request of another method; the text body goes only with methods that take one.
 */
public class OtherRequest extends OkHttpRequest {

    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final String method;
    private final String requestBody;

    public OtherRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                        String method, String requestBody) {
        super(url, tag, params, headers);
        this.method = method;
        this.requestBody = requestBody;
    }

    @Override
    public Request generateRequest(MyCallBack callback) {
        RequestBody body = null;
        // A method that permits a body, such as PUT, gets an empty one rather than null when no
        // text was given, while GET or HEAD get none.
        if (HttpMethod.permitsRequestBody(method)) {
            body = RequestBody.create(TEXT, requestBody == null ? "" : requestBody);
        }
        // OkHttp throws here if the method is empty or requires a body that is missing.
        return newBuilder().method(method, body).build();
    }
}
