/*
 * Builds JSON and string requests, attaches retry settings, a tag and a listener, then enqueues
 * each request on the queue from CoreService and returns it. The listener adapts the queue's
 * detailed callbacks to the caller's HttpResponseListener. The POST and GET helpers fix the method
 * code (1 or 0) and take an optional varargs tag, falling back to the class name. Both
 * add...Request methods pull the RetryPolicy and timeout entries out of the headers before
 * building. getInstance lazily creates the single instance that ToonServiceProxy uses.
 */
package com.syvero.network.common;

import com.syvero.network.core.volley.Request;
import com.syvero.toon.common.utils.NetWorkUtils;

import java.util.Map;

import org.json.JSONObject;

public class ToonService extends CoreService {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * lock is only taken while the field is still null.
     */
    private static volatile ToonService mInstance = null;
    private static final String TAG = ToonService.class.getName();

    public static ToonService getInstance() {
        if (mInstance == null) {
            synchronized (ToonService.class) {
                if (mInstance == null) {
                    mInstance = new ToonService();
                }
            }
        }
        return mInstance;
    }

    protected Request addPostJsonRequestWithHeader(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headers, Object... tag) {
        // Method 1 is used as POST here. With no tag or an empty tag array, the class name becomes
        // the tag; only the first tag is used.
        return addJsonRequest(1, domain, url, tag == null || tag.length <= 0 ? TAG : tag[0], callback, inputTnp, headers);
    }

    protected Request addPostJsonRequest(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Object... tag) {
        return addJsonRequest(1, domain, url, tag == null || tag.length <= 0 ? TAG : tag[0], callback, inputTnp, null);
    }

    /**
     * Removes the two control entries from the caller's own map, so they reach getRetryPolicy
     * instead of going out as headers; a null map leaves both null. The body is inputTnp
     * serialized to JSON by beanToJson.
     */
    protected Request addJsonRequest(int requestMethod, String domain, String url, Object tag, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headers) {
        String retryPolicy = null, timeout = null;
        if (headers != null) {
            retryPolicy = headers.remove("RetryPolicy");
            timeout = headers.remove("timeout");
        }
        TNPJsonRequest mTNPJsonRequest = new TNPJsonRequest(requestMethod, obtainQueue(), domain, url, new DetailHttpResponseListener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null callback makes every outcome silent; either branch hands the parsed
                // object to onSuccess.
                if (callback != null) {
                    if (callback instanceof CallBackJsonWrapper) {
                        ((CallBackJsonWrapper) callback).onSuccess(jsonObject);
                    } else {
                        callback.onSuccess(jsonObject);
                    }
                }
            }

            @Override
            public boolean onFail(int code) {
                // Returns false when there is no callback, otherwise whatever the callback
                // returns.
                return callback != null && callback.onFail(code);
            }

            // A CallBackStringWrapper gets both code and message; other listeners get only the
            // code. Returns true whenever a callback exists, whatever onFail returned.
            @Override
            public boolean onDeltaiFail(int code, String msg) {
                if (callback != null) {
                    if (callback instanceof CallBackStringWrapper) {
                        ((CallBackStringWrapper) callback).onDetailFail(code, msg);
                    } else {
                        callback.onFail(code);
                    }
                    return true;
                }
                return false;
            }
        }, NetWorkUtils.beanToJson(inputTnp), headers);
        // Set before enqueue, so the queue uses the chosen policy from the first attempt.
        mTNPJsonRequest.setRetryPolicy(getRetryPolicy(retryPolicy, timeout));
        // A null tag can still arrive when the first vararg is null; the request then gets no tag.
        if (tag != null) {
            mTNPJsonRequest.setTag(tag);
        }
        enqueue(mTNPJsonRequest);
        return mTNPJsonRequest;
    }

    protected Request addGetStringRequestWithHeader(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headers, Object... tag) {
        // Method 0 is used as GET.
        return addStringRequest(0, domain, url, tag == null || tag.length <= 0 ? TAG : tag[0], callback, inputTnp, headers);
    }

    protected Request addGetStringRequest(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Object... tag) {
        return addStringRequest(0, domain, url, tag == null || tag.length <= 0 ? TAG : tag[0], callback, inputTnp, null);
    }

    @Deprecated
    protected Request addPostStringRequest(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Object... tag) {
        return addStringRequest(1, domain, url, tag == null || tag.length <= 0 ? TAG : tag[0], callback, inputTnp, null);
    }

    /**
     * Handles headers the same way as addJsonRequest, but passes inputTnp to the request without
     * converting it.
     */
    protected Request addStringRequest(int requestMethod, String domain, String url, Object tag, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> headers) {
        String retryPolicy = null, timeout = null;
        if (headers != null) {
            retryPolicy = headers.remove("RetryPolicy");
            timeout = headers.remove("timeout");
        }
        TNPStringRequest mTNPStringRequest = new TNPStringRequest(requestMethod, obtainQueue(), domain, url,
                new DetailHttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // Success data reaches only CallBackStringWrapper callbacks; any other
                        // listener hears nothing on success.
                        if (callback != null && callback instanceof CallBackStringWrapper) {
                            ((CallBackStringWrapper) callback).onDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFail(int code) {
                        return callback != null && callback.onFail(code);
                    }

                    @Override
                    public boolean onDeltaiFail(int code, String msg) {
                        if (callback != null) {
                            if (callback instanceof CallBackStringWrapper) {
                                ((CallBackStringWrapper) callback).onDetailFail(code, msg);
                            } else {
                                callback.onFail(code);
                            }
                            return true;
                        }
                        return false;
                    }
                }, inputTnp
                , headers);
        mTNPStringRequest.setRetryPolicy(getRetryPolicy(retryPolicy, timeout));
        if (tag != null) {
            mTNPStringRequest.setTag(tag);
        }
        enqueue(mTNPStringRequest);
        return mTNPStringRequest;
    }
}
