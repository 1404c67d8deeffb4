/*
 * Result of parsing a response: either a result with its cache entry, or a VolleyError. The static
 * factories choose between them, since both constructors are private.
 */
package com.priderex.tsc.sdk.net.volley;

public class Response<T> {

    public interface Listener<T> {
        public void onResponse(T response);
    }

    public interface ErrorListener {
        public void onErrorResponse(VolleyError error);
    }

    public final T result;

    public final Cache.Entry cacheEntry;

    public final VolleyError error;

    public boolean intermediate = false;


    /**
     * Success depends only on error being null, so success(null, null) still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }


    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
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
