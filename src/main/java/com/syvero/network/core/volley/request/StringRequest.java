/*
 * Decodes the whole reply body as text in the charset named by Content-Type, defaulting to UTF-8,
 * and hands the text to the listener.
 */
package com.syvero.network.core.volley.request;

import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends Request<String> {
    /**
     * May be null, and deliverResponse then drops successful results.
     */
    private final Response.Listener<String> mListener;

    /**
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // An unknown charset name does not fail the request; the bytes are decoded with the
            // platform default charset instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Parsing never yields an error response, though the cache entry can be null for no-cache
        // or no-store replies.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
