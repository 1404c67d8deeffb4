/*
 * Each request supplies its URL, method, headers and parameters; HurlNetwork reads them, sends
 * getBody, and hands the reply back through deliver or deliverError on the main thread. deliver
 * calls the subclass's parseNetworkResponse and routes the result to deliverResponse or the error
 * to the error listener. The retry policy supplies only the current timeout here.
 */
package com.priderex.tsc.sdk.net.volley;

import android.text.TextUtils;

import com.priderex.tsc.sdk.net.volley.sm.SMUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all network requests of the SDK. A request that {@link #needAES()} sends each
 * parameter value SM4-encrypted with {@link #getKey()}.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> {

    /** Default encoding for POST or PUT parameters. See {@link #getParamsEncoding()}. */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /** Supported request methods. */
    public interface Method {
        /**
         * Plain int codes compared by HurlNetwork; any other value goes out as GET when there is
         * no body and as POST otherwise.
         */
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private final int mMethod;

    /** URL of this request. */
    private final String mUrl;

    private final Response.ErrorListener mErrorListener;

    /** The retry policy for this request. */
    private RetryPolicy mRetryPolicy;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        // Every request starts with its own DefaultRetryPolicy: a 2500 ms timeout, one retry, and
        // doubling backoff.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return mMethod;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    /** Returns the socket timeout in milliseconds per retry attempt. */
    public final int getTimeoutMs() {
        // Reads the policy's current value, which grows after each retry, so it can differ between
        // attempts.
        return mRetryPolicy.getCurrentTimeout();
    }

    public String getUrl() {
        return mUrl;
    }

    /** Returns the extra HTTP headers for this request. */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /** Returns the POST or PUT parameters; null means none. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** SM4 key (32 hex digits of key, then the IV) for {@link #needAES()} requests. */
    public abstract String getKey();

    /** Whether the parameter values go SM4-encrypted. */
    public abstract boolean needAES();

    /**
     * Returns the raw POST or PUT body: the form-encoded {@link #getParams()}, with the values
     * encrypted when {@link #needAES()}.
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // A null or empty map yields a null body, which HurlNetwork treats as no body at all.
        if (params != null && params.size() > 0) {
            try {
                // Only the values are encrypted; keys stay plain and are URL-encoded either way.
                Map<String, String> values = needAES() ? encodeMapParameters(params, getParamsEncoding()) : params;
                return encodeParameters(values, getParamsEncoding());
            } catch (UnsupportedEncodingException uee) {
                // An unknown encoding name from getParamsEncoding surfaces as an unchecked
                // exception, not as AuthFailureError.
                throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
            }
        }
        return null;
    }

    /** The parameters with each value SM4-encrypted under {@link #getKey()} (hex). */
    protected Map<String, String> encodeMapParameters(Map<String, String> params, String paramsEncoding)
            throws UnsupportedEncodingException {
        // A HashMap, so the encrypted fields are sent in hash order, not in the order of
        // getParams.
        HashMap<String, String> encoded = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is encrypted as an empty string instead of being skipped.
            String value = entry.getValue() == null ? "" : entry.getValue();
            encoded.put(entry.getKey(), SMUtil.sm4Encrypt(value, getKey()));
        }
        return encoded;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding)
            throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // TextUtils.isEmpty is true for null and "", so such entries are dropped: {a="1 2",
            // ""=x} encodes to a=1+2.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (encodedParams.length() > 0) {
                encodedParams.append('&');
            }
            encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
            encodedParams.append('=');
            // A null value is sent with an empty right side, e.g. b=.
            encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
        }
        return encodedParams.toString().getBytes(paramsEncoding);
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type. This method will be called from a worker thread.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Delivers the parsed response to the listener; called on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Parses and delivers a network response: the result to the listener, or the parse error. */
    public void deliver(NetworkResponse networkResponse) {
        Response<T> response = parseNetworkResponse(networkResponse);
        // Relies on parseNetworkResponse returning a non-null Response.
        if (response.isSuccess()) {
            deliverResponse(response.result);
        } else {
            deliverError(response.error);
        }
    }

    /** Delivers an error to the ErrorListener; called on the main thread. */
    public void deliverError(VolleyError error) {
        // With no error listener the error is dropped silently.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
