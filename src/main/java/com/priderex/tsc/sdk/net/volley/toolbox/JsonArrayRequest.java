/*
 * Fetches a URL with method 0 and no body, and parses the reply as a JSONArray using the charset
 * from the response headers. Encoding and JSON errors come back as ParseError responses rather
 * than as exceptions.
 */
package com.priderex.tsc.sdk.net.volley.toolbox;

import com.priderex.tsc.sdk.net.volley.NetworkResponse;
import com.priderex.tsc.sdk.net.volley.ParseError;
import com.priderex.tsc.sdk.net.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A request for retrieving a {@link org.json.JSONArray} response body at a given URL.
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {


    /**
     * Creates a new request.
     * @param url URL to fetch the JSON at
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // 0: GET
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Returns an empty key, and needAES returns false. Unlike FormRequestWithJSONResult, this
     * request has no decryption step: parseNetworkResponse reads the body as plain text.
     */
    @Override
    public String getKey() {
        return "";
    }

    @Override
    public boolean needAES() {
        return false;
    }

}
