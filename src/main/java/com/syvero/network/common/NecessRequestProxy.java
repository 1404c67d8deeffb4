/*
 * Wraps a Volley-style Request so that a failed call is retried at this level before the error
 * reaches the wrapped request. The constructor copies the method, URL and error listener and sets
 * a retry budget, and most accessors simply forward to the wrapped request. Protected hooks are
 * reached by looking up Request's declared method reflectively and invoking it on the wrapped
 * request. deliverError spends the budget: with no network the proxy is parked in a list shared
 * with the caller, with a network it is re-queued after five seconds, and once the budget is gone
 * the error goes to the wrapped request.
 */
package com.syvero.network.common;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ThreadPool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;

public class NecessRequestProxy extends Request {

    private final RequestQueue mRequestQueue;
    private final Request mRequest;
    /**
     * List supplied by the caller; this class only appends itself to it and never resubmits what
     * it holds.
     */
    private final ArrayList<Request> mWaitRequestList;
    /**
     * Proxy-level retries left; set once in the constructor and decremented only in deliverError.
     */
    private int currentRetryCount;

    NecessRequestProxy(Request request, RequestQueue requestQueue, ArrayList<Request> waitRequestList) {
        super(request.getMethod(), request.getUrl(), request.getErrorListener());
        mRequest = request;
        mRequestQueue = requestQueue;
        mWaitRequestList = waitRequestList;

        // The cast throws ClassCastException if the wrapped request uses another RetryPolicy type.
        // Example: a maximum of 3 retries gives 3 / 2 = 1 proxy-level retry, while 0 or 1 gives
        // none, so the first error goes straight through.
        DefaultRetryPolicy policy = (DefaultRetryPolicy) request.getRetryPolicy();
        currentRetryCount = policy.getMaxNumRetries() / 2;

        // Limits the proxy's own Volley-level retries to 1 while keeping the wrapped request's
        // current timeout and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(policy.getCurrentTimeout(), 1, policy.getBackoffMultiplier()));
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response volleyResponse = null;
        try {
            // Method.invoke dispatches virtually, so the wrapped request's own override runs even
            // though the method is looked up on Request. Any failure, including an exception
            // thrown inside that override, is printed, and null is returned.
            Method method = Request.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
            method.setAccessible(true);
            Object invoke = method.invoke(mRequest, response);
            volleyResponse = (Response) invoke;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return volleyResponse;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError returnError = null;
        try {
            // Same reflective dispatch as parseNetworkResponse; on any failure null is returned in
            // place of a parsed error.
            Method method = Request.class.getDeclaredMethod("parseNetworkError", VolleyError.class);
            method.setAccessible(true);
            Object invoke = method.invoke(mRequest, volleyError);
            returnError = (VolleyError) invoke;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnError;
    }

    @Override
    protected void deliverResponse(Object response) {
        try {
            // A reflective failure is only printed, so in that case nothing is delivered to the
            // wrapped request.
            Method method = Request.class.getDeclaredMethod("deliverResponse", Object.class);
            method.setAccessible(true);
            method.invoke(mRequest, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Example: with a budget of 1, the first error drops it to 0 and schedules a retry, and
        // the next error is forwarded. Each call spends budget whether the proxy ends up parked or
        // re-queued.
        if (currentRetryCount > 0) {
            currentRetryCount--;

            boolean networkAvailable = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
            if (networkAvailable == false) {
                // The proxy itself, not the wrapped request, is added, so a later resubmission
                // from this list keeps the remaining budget.
                mWaitRequestList.add(this);
            } else {
                error.printStackTrace();

                // Re-queued from an IO thread after 5000 ms rather than immediately.
                ThreadPool.postIOThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRequestQueue.add(NecessRequestProxy.this);
                    }
                }, 5000);
            }
        } else {
            // Budget exhausted: the final error goes to the wrapped request instead of through
            // this proxy's inherited handling.
            mRequest.deliverError(error);
        }
    }

    /**
     * This method and the public getters below call the wrapped request directly, without
     * reflection, because they are publicly accessible.
     */
    @Override
    public void handleResponse(HttpResponse response) {
        mRequest.handleResponse(response);
    }

    @Override
    protected Map<String, String> getPostParams() throws AuthFailureError {
        Map<String,String> paramsMap = null;
        try {
            Method method = Request.class.getDeclaredMethod("getPostParams");
            method.setAccessible(true);
            Object invoke = method.invoke(mRequest);
            paramsMap = (Map) invoke;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramsMap;
    }

    @Override
    protected String getPostParamsEncoding() {
        String postParamsEncoding = null;
        try {
            Method method = Request.class.getDeclaredMethod("getPostParamsEncoding");
            method.setAccessible(true);
            Object invoke = method.invoke(mRequest);
            postParamsEncoding = (String) invoke;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postParamsEncoding;
    }

    @Override
    protected String getParamsEncoding() {
        String paramsEncoding = null;
        try {
            Method method = Request.class.getDeclaredMethod("getParamsEncoding");
            method.setAccessible(true);
            Object invoke = method.invoke(mRequest);
            paramsEncoding = (String) invoke;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramsEncoding;
    }

    @Override
    public StackTraceElement[] getStackTraceElement() {
        return mRequest.getStackTraceElement();
    }

    @Override
    public void setStackTraceElement(StackTraceElement[] stackTraceElement) {
        mRequest.setStackTraceElement(stackTraceElement);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mRequest.getHeaders();
    }

    @Override
    public void prepare() throws AuthFailureError {
        mRequest.prepare();
    }

    @Override
    public String getPostBodyContentType() {
        return mRequest.getPostBodyContentType();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return mRequest.getParams();
    }

    @Override
    public String getBodyContentType() {
        return mRequest.getBodyContentType();
    }

    @Override
    public boolean getIsDownloadRequest() {
        return mRequest.getIsDownloadRequest();
    }

    @Override
    public int getMethod() {
        return mRequest.getMethod();
    }

    @Override
    public Response.ErrorListener getErrorListener() {
        return mRequest.getErrorListener();
    }

    @Override
    public String getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public String getOriginUrl() {
        return mRequest.getOriginUrl();
    }

    @Override
    public void setRedirectUrl(String redirectUrl) {
        mRequest.setRedirectUrl(redirectUrl);
    }

    @Override
    public void addDownloadHeader(String name, String value) throws AuthFailureError {
        mRequest.addDownloadHeader(name, value);
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return mRequest.getPostBody();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mRequest.getBody();
    }

    @Override
    public Priority getPriority() {
        return mRequest.getPriority();
    }

    @Override
    public Request<?> setShouldCache(boolean shouldCache) {
        // Returns the wrapped request, not this proxy, so chained calls on the result act on the
        // wrapped request.
        return mRequest.setShouldCache(shouldCache);
    }

    @Override
    public boolean shouldCache() {
        return mRequest.shouldCache();
    }
}
