/*
 * Immutable result of parsing a network reply, holding either a parsed value with its cache
 * metadata or a VolleyError. Only success and error can create instances, since both constructors
 * are private, and RequestQueue.postResponse branches on isSuccess to pick the callback.
 */
package com.syvero.network.core.volley;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    /** Returns a successful response containing the parsed result. */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // cacheEntry may be null, as when HttpHeaderParser.parseCacheHeaders meets no-cache or
        // no-store.
        return new Response<T>(result, cacheEntry);
    }

    /** Returns a failed response containing the given error code and an optional localized message. */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    public final Cache.Entry cacheEntry;

    /** Detailed error information if errorCode != OK. */
    public final VolleyError error;

    /** Whether the response is a success. */
    public boolean isSuccess() {
        // Success depends only on error, so a success whose result is null still counts as
        // success.
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
