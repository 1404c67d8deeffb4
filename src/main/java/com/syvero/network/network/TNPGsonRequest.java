/*
 * Decodes the response body with the charset named in its headers and patches a few JSON
 * fragments. It then turns the text into T, either through an AsyncResponseListener's
 * onAsynchronous or with Gson into mClass. The value goes into Response.success with the cache
 * headers, and deliverResponse later hands it to the listener. The form parameters are the map the
 * constructor received.
 */
package com.syvero.network.network;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.ParseError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;
import com.syvero.network.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

@Deprecated
public class TNPGsonRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;

    private Class<T> mClass;
    private Map<String, String> params;

    /**
     * A listener that does its own parsing: when one is given, parseNetworkResponse skips Gson and
     * uses onAsynchronous's return value.
     */
    public static abstract class AsyncResponseListener<T> implements Response.Listener<T> {

        public abstract T onAsynchronous(String data);
    }

    public TNPGsonRequest(int method, String url, Map<String, String> params, Class<T> clazz,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClass = clazz;
        mListener = listener;
        this.params = params;
    }

    public TNPGsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // GET variant with no form parameters, so getParams returns null.
        this(Method.GET, url, null, clazz, listener, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            // Normalize empty objects/strings to arrays so they parse into list fields
            if (jsonString.startsWith("{\"result\":\"error\"") || jsonString.endsWith("\"result\":\"error\"}")) {
                // Example: a body that starts with the error marker and holds "data":{} gets
                // "data":[] instead. The swap happens only when the error marker sits at the very
                // start or the very end of the body.
                jsonString = jsonString.replace("\"data\":{}", "\"data\":[]");
            }
            // This applies to any body: every empty picture string becomes an empty array.
            if(jsonString.contains("\"picture\":\"\"")){
                jsonString = jsonString.replace("\"picture\":\"\"", "\"picture\":[]");
            }

            // A null listener yields a null value. Only UnsupportedEncodingException is turned
            // into a ParseError here; other exceptions from parsing propagate out of this method.
            return Response.success(
                    mListener == null ? null : mListener instanceof AsyncResponseListener ? ((AsyncResponseListener<T>)mListener).onAsynchronous(jsonString) : JsonUtil.gson().fromJson(jsonString, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
