/*
 * Singleton on CoreService that builds each request, gives it the shared retry policy, enqueues it
 * and returns it so callers can tag or cancel it. sendPostRequest parses into a typed object
 * through TNPGsonRequest, and addTnpRequest routes by domain through TNPRequest. The string
 * methods post to or fetch a fixed URL. The TNP and GET paths check the body for a success marker;
 * any other body goes to NetCallBackWrapper.onDataFailed when the callback is one, otherwise to
 * onFail(0). The POST forms carry auth and data in a toonKey field.
 */
package com.syvero.network.network;

import com.syvero.network.common.CoreService;
import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.common.RouterManager;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.StringRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TNPService extends CoreService {

    private static final String TAG = TNPService.class.getName();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile TNPService mInstance;

    public static TNPService getInstance() {
        if (mInstance == null) {
            synchronized (TNPService.class) {
                if (mInstance == null) {
                    mInstance = new TNPService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 当前用户的鉴权信息（authKey）
     */
    public static com.syvero.network.common.bean.TNPUserVerfiyInfo getAuthJson() {
        return ToonNetUtils.getAuthJson();
    }

    /**
     * The listener receives the parsed T, and failures reach errorListener directly.
     */
    public <T> Request sendPostRequest(String url, Map<String, String> params, Class<T> clazz,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        TNPGsonRequest<T> gsonRequest = new TNPGsonRequest<>(Request.Method.POST, url, params, clazz, listener, errorListener);
        gsonRequest.setRetryPolicy(getRetryPolicy());
        enqueue(gsonRequest);
        return gsonRequest;
    }

    public Request addTnpRequest(String domain, String url, final HttpResponseListener<String> callback, Object inputTnp) {
        // Uses the class name as the tag, so every request from this overload shares one tag.
        return addTnpRequest(domain, url, TAG, callback, inputTnp);
    }

    public Request addTnpRequest(String domain, String url, Object tag, final HttpResponseListener<String> callback,
                                 Object inputTnp) {
        // Wraps the caller's listener so success bodies are screened and 404 failures refresh the
        // router IPs before the caller hears of them.
        TNPRequest request = new TNPRequest(obtainQueue(), domain, url, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    try {
                        String suc1 = "{\"result\":\"success\"";
                        String suc2 = "\"result\":\"success\"}";
                        String code1 = "{\"code\":\"0\"";
                        String code2 = "\"code\":\"0\"}";
                        // Matches text, not parsed JSON. A body starting with "code":"0" in quotes
                        // passes, but a numeric "code":0 or a body starting with "result":"error"
                        // does not. Such bodies go to onDataFailed for a NetCallBackWrapper,
                        // otherwise to onFail(0).
                        if (result.startsWith(suc1) || result.endsWith(suc2) || result.startsWith(code1) || result.endsWith(code2))
                            callback.onSuccess(result);
                        else if (callback instanceof NetCallBackWrapper) {
                            ((NetCallBackWrapper<?>) callback).onDataFailed(result);
                        } else {
                            callback.onFail(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception thrown inside the caller's own onSuccess also lands here,
                        // so onFail(0) can follow a partly run onSuccess.
                        callback.onFail(0);
                    }
                }
            }

            @Override
            public boolean onFail(int code) {
                // Refresh the router IP list when the endpoint is not found
                if (code == 404) {
                    RouterManager.getBasicRouterIps();
                }
                // Without a caller callback this answers false; otherwise the caller's own answer
                // is passed back.
                return callback != null ? callback.onFail(code) : false;
            }
        }, inputTnp);
        request.setRetryPolicy(getRetryPolicy());
        // A null tag leaves the tag unset here.
        if (tag != null) {
            request.setTag(tag);
        }
        enqueue(request);
        return request;
    }

    /**
     * Posts input with the auth info as toonKey and hands the raw body to the callback with no
     * success check. Failures become onFail with the HTTP status code, or -1 when there is no
     * response.
     */
    public <T> Request addStringRequest(String url, final HttpResponseListener<String> callback, final T input) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    // An exception thrown by the callback's onSuccess is turned into onFail(0).
                    callback.onFail(0);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    int errorCode = -1;
                    if (error.networkResponse != null) {
                        errorCode = error.networkResponse.statusCode;
                    }
                    callback.onFail(errorCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                ParamWrapper data = new ParamWrapper(input);
                data.setAuthKey(ToonNetUtils.getAuthJson());
                String value = JsonConversionUtil.toJson(data);
                params.put("toonKey", value);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Accept-Encoding", "gzip");
                return header;
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);
        return request;
    }

    /**
     * Same form as addStringRequest but without the gzip header. An exception thrown by the
     * callback's onSuccess is only printed, and no onFail follows.
     */
    public Request addPostStringRequest(String url, final Object input, final HttpResponseListener<String> callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // -1 is used when the error carries no HTTP response.
                    int errorCode = -1;
                    if (error.networkResponse != null) {
                        errorCode = error.networkResponse.statusCode;
                    }
                    callback.onFail(errorCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                ParamWrapper data = new ParamWrapper(input);
                data.setAuthKey(ToonNetUtils.getAuthJson());
                String value = JsonConversionUtil.toJson(data);
                params.put("toonKey", value);
                return params;
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);
        return request;
    }

    /**
     * GET with no body. Unlike addTnpRequest, success here means only that the body begins with
     * "result":"success"; a body that merely ends with it, or that carries code "0", is treated as
     * a failure.
     */
    public Request addGetStringRequest(String url, final HttpResponseListener<String> callback) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (callback != null) {
                        String suc = "{\"result\":\"success\"";
                        if (response.startsWith(suc))
                            callback.onSuccess(response);
                        else if (callback instanceof NetCallBackWrapper) {
                            ((NetCallBackWrapper<?>) callback).onDataFailed(response);
                        } else {
                            callback.onFail(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    int errorCode = -1;
                    if (error.networkResponse != null) {
                        errorCode = error.networkResponse.statusCode;
                    }
                    callback.onFail(errorCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Accept-Encoding", "gzip");
                return header;
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        enqueue(request);
        return request;
    }
}
