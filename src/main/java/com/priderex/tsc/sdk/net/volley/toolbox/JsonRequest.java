/*
 * Sends a fixed JSON string as the body and passes the subclass's parsed result to a listener.
 * Because getBody is replaced, getParams and needAES are never consulted, so nothing is encrypted.
 */
package com.priderex.tsc.sdk.net.volley.toolbox;

import com.priderex.tsc.sdk.net.volley.NetworkResponse;
import com.priderex.tsc.sdk.net.volley.Request;
import com.priderex.tsc.sdk.net.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A request whose body is a JSON text and whose result is parsed from JSON by the subclass.
 */
public abstract class JsonRequest<T> extends Request<T> {
    /** Default charset for JSON request. */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Response.Listener<T> mListener;
    private final String mRequestBody;

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        // A null body means no body; HurlNetwork then sends a GET request without one.
        mRequestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener makes delivery a no-op.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // Encoded as UTF-8, matching the charset named in the content type.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }
}
