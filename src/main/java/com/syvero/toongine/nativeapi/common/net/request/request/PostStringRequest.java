/*
 * Posts the given text as the body, choosing JSON or plain text from its first non-blank
 * character.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of a text body; JSON-looking text is sent as JSON.
 */
public class PostStringRequest extends OkHttpRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final String content;

    public PostStringRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, String content) {
        super(url, tag, params, headers);
        // Null becomes empty so that generateRequest can trim without a check; empty text is sent
        // as text/plain.
        this.content = content == null ? "" : content;
    }

    @Override
    public Request generateRequest(MyCallBack callback) {
        String trimmed = content.trim();
        // Only the leading character decides: " [1,2]" is sent as JSON and "a=1" as text. The text
        // is not parsed, and the untrimmed content is what gets sent.
        MediaType type = trimmed.startsWith("{") || trimmed.startsWith("[") ? JSON : TEXT;
        return newBuilder().post(RequestBody.create(type, content)).build();
    }
}
