/*
 * Holds what the dispatch code needs for one call: method, URL with an optional redirect target,
 * error listener, retry policy, queue, sequence and cancel flag. Subclasses supply
 * parseNetworkResponse and deliverResponse and may override getParams, getHeaders, getPriority or
 * the download hooks. getBody form-encodes getParams. The queue orders requests with compareTo, so
 * setSequence must be called before two requests of equal priority are compared. NetworkDispatcher
 * checks isCanceled and calls the parse methods on its thread, and finish reports back to the
 * RequestQueue.
 */
package com.syvero.network.core.volley;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Base class for all network requests.
 * <p/>
 * A download request ({@link #getIsDownloadRequest()}) gets the raw {@link HttpResponse} through
 * {@link #handleResponse(HttpResponse)} on the network thread and streams the body itself.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /** Default encoding for POST or PUT parameters. See {@link #getParamsEncoding()}. */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Supported request methods, reached as {@code Method.GET} through the field below. Method is
     * a field rather than a member type so that subclasses may still import
     * java.lang.reflect.Method (NecessRequestProxy does).
     */
    public interface Methods {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    public static final Methods Method = new Methods() {
    };

    /** Priority values. Requests are processed from higher priorities to lower priorities, in FIFO order. */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * One of the Methods constants, fixed at construction.
     */
    private final int mMethod;

    /** URL of this request. */
    private final String mUrl;

    /** The redirect url to use for 3xx http responses */
    private String mRedirectUrl;

    private final Response.ErrorListener mErrorListener;

    /** Sequence number of this request, used to enforce FIFO ordering. */
    private Integer mSequence;

    /** The request queue this request is associated with. */
    private RequestQueue mRequestQueue;

    /** Whether or not responses to this request should be cached. */
    private boolean mShouldCache = true;

    /** Whether or not this request has been canceled. */
    private boolean mCanceled = false;

    /** The retry policy for this request. */
    private RetryPolicy mRetryPolicy;

    /** An opaque token tagging this request; used for bulk cancellation. */
    private Object mTag;

    /** Extra headers added for download requests (for example a Range). */
    private final Map<String, String> mDownloadHeaders = new HashMap<>();

    /** Call site that created this request, kept for logging. */
    private StackTraceElement[] mStackTraceElement;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        // Every request starts with a fresh DefaultRetryPolicy (2500 ms, 1 retry, multiplier 1),
        // which setRetryPolicy can replace.
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return mMethod;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    /** Returns the socket timeout in milliseconds per retry attempt. */
    public final int getTimeoutMs() {
        // The value grows each time the policy's retry is called, so later attempts get longer
        // timeouts.
        return mRetryPolicy.getCurrentTimeout();
    }

    /** Notifies the request queue that this request has finished. */
    void finish(final String tag) {
        // The tag is not used here. Without a queue set, finishing does nothing.
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    public final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public final int getSequence() {
        // Unset until the queue assigns a number; calling this earlier throws rather than
        // returning a default.
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    /** Returns the URL of this request, or the redirect target after a 3xx. */
    public String getUrl() {
        return (mRedirectUrl != null) ? mRedirectUrl : mUrl;
    }

    /** Returns the URL of the request before any redirects have occurred. */
    public String getOriginUrl() {
        return mUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    /** Mark this request as canceled; no callback will be delivered. */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public StackTraceElement[] getStackTraceElement() {
        return mStackTraceElement;
    }

    public void setStackTraceElement(StackTraceElement[] stackTraceElement) {
        mStackTraceElement = stackTraceElement;
    }

    /**
     * Returns the extra HTTP headers for this request, including those added through
     * {@link #addDownloadHeader(String, String)}.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (mDownloadHeaders.isEmpty()) {
            return Collections.emptyMap();
        }
        // Returns a copy, so callers cannot change the stored download headers. With none stored,
        // it returns the shared empty map, which cannot be modified.
        return new HashMap<>(mDownloadHeaders);
    }

    /** Adds a header for a download request, e.g. a Range when resuming. */
    public void addDownloadHeader(String name, String value) throws AuthFailureError {
        mDownloadHeaders.put(name, value);
    }

    /** Called on the network thread before each attempt. */
    public void prepare() throws AuthFailureError {
    }

    /** True when the body is streamed by {@link #handleResponse(HttpResponse)}. */
    public boolean getIsDownloadRequest() {
        return false;
    }

    /**
     * Streams the body of a download request; called on the network thread with the raw response.
     */
    public void handleResponse(HttpResponse response) {
    }

    /**
     * @deprecated Use {@link #getParams()} instead.
     */
    @Deprecated
    protected Map<String, String> getPostParams() throws AuthFailureError {
        return getParams();
    }

    /**
     * @deprecated Use {@link #getParamsEncoding()} instead.
     */
    @Deprecated
    protected String getPostParamsEncoding() {
        return getParamsEncoding();
    }

    /**
     * @deprecated Use {@link #getBodyContentType()} instead.
     */
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    /**
     * @deprecated Use {@link #getBody()} instead.
     */
    @Deprecated
    public byte[] getPostBody() throws AuthFailureError {
        Map<String, String> postParams = getPostParams();
        // Same rule as getBody: null or empty parameters give a null body.
        if (postParams != null && postParams.size() > 0) {
            return encodeParameters(postParams, getPostParamsEncoding());
        }
        return null;
    }

    /** Returns the POST or PUT parameters; null means none. */
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** Returns the raw POST or PUT body to be sent: the form-encoded {@link #getParams()}. */
    public byte[] getBody() throws AuthFailureError {
        // A null or empty map yields null, meaning the request sends no body.
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    /**
     * Builds key=value pairs joined by '&' in the map's iteration order, URL-encoding both sides.
     * For example, {a:"1 2", b:null} gives "a=1+2&b=".
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null or empty key are dropped entirely.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The separator is added only once the builder is non-empty, so skipped keys leave
                // no stray '&'.
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                // A null value becomes an empty string, so the key is still sent.
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Raised as an unchecked exception so the method keeps a simple signature; with the
            // default UTF-8 this path is not reached.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public Priority getPriority() {
        // Subclasses override this to jump the queue; the value feeds compareTo.
        return Priority.NORMAL;
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type. This method will be called from a worker thread.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Subclasses can override this to return a more specific error. Called on a worker thread. */
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /** Delivers the parsed response to the listener; called on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Delivers an error to the ErrorListener; called on the main thread. */
    public void deliverError(VolleyError error) {
        // With no error listener the error is simply dropped.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /** Higher priority first, then FIFO by sequence number. */
    @Override
    public int compareTo(Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        // Priorities compare by ordinal, higher first. For example, HIGH (2) against NORMAL (1)
        // gives 1 - 2 = -1, so this request sorts first. At equal priority the lower sequence
        // sorts first, giving FIFO order.
        return left == right ?
                this.mSequence - other.mSequence :
                right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        // Gives, for example, "[X] <url> NORMAL 3" for a cancelled request with sequence 3.
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + getPriority() + " " + mSequence;
    }
}
