/*
 * Sends an optional JSON body and parses the reply body into a JSONObject for the listener. The
 * body is turned into a string once, in the constructor, and is encoded as UTF-8 whenever getBody
 * or getPostBody asks for it. Parse failures become ParseError results rather than exceptions, so
 * they reach the error path.
 */
package com.syvero.network.core.volley.request;

import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.ParseError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyLog;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as the body of the request.
 */
public class JsonObjectRequest extends Request<JSONObject> {
    /** Default charset for JSON request. */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Response.Listener<JSONObject> mListener;
    private final String mRequestBody;

    /**
     * @param method        the HTTP method to use
     * @param url           URL to fetch the JSON from
     * @param jsonRequest   A {@link JSONObject} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors.
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        // Serialized now, so changes made to jsonRequest after construction are not sent.
        mRequestBody = (jsonRequest == null) ? null : jsonRequest.toString();
    }

    /**
     * Constructor which defaults to <code>GET</code> if <code>jsonRequest</code> is
     * <code>null</code>, <code>POST</code> otherwise.
     */
    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // A null jsonRequest gives GET; any other object gives POST, even an empty one.
        this(jsonRequest == null ? Methods.GET : Methods.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null listener makes a successful response a no-op.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to utf-8; an unknown
            // charset name throws UnsupportedEncodingException.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cache entry is null when the reply carried no-cache or no-store.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * The getPostBody pair delegates to the getBody pair, so the DEPRECATED_GET_OR_POST path in
     * OkHttpStack sends the same bytes and content type as the other methods.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // Null when there is no body, and OkHttpStack then sends an empty body for methods
            // that need one. The catch only satisfies the signature, since every Java platform
            // must support UTF-8.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, PROTOCOL_CHARSET);
            return null;
        }
    }
}
