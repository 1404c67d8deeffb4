/*
 * A Volley JSON request whose host is resolved at send time. getUrl looks up the IPGroup for
 * mDomain in IPGroupMgr, joins its current IP with the relative URL and, for GET, appends mTnpData
 * as a query string. Default headers from ToonNetUtils.buildHeader are merged with the caller's.
 * On error the request re-queues itself on the group's next IP, and only when the group has no
 * more IPs is the callback told of the failure.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.JsonObjectRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Toon Network Protocol with Json
 * <p/>
 * Use Request.deliverError() and Request.deliverResponse() to implement request result
 */
public class TNPJsonRequest extends JsonObjectRequest {
    private HttpResponseListener<JSONObject> mCallBack;
    private IPGroup mIpGroup;
    private String ipAddress;
    private String mDomain;
    private RequestQueue mQueue;
    private int mMethod = Method.GET;
    private JSONObject mTnpData;
    private String appendUrl;
    private Map<String, String> header;

    public TNPJsonRequest(int method, RequestQueue queue, String domain, String url, HttpResponseListener<JSONObject> callback, JSONObject tnpData, Map<String, String> header) {
        // The superclass gets a null URL and null listeners; the URL comes from getUrl, and
        // results reach mCallBack through deliverResponse and deliverError.
        super(method, null, tnpData, null, null);
        mMethod = method;
        mQueue = queue;
        mDomain = domain;
        mCallBack = callback;
        appendUrl = url;
        mTnpData = tnpData;
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers are copied over the defaults, so a caller key replaces a default header
        // with the same name.
        Map<String, String> buildHeader = ToonNetUtils.buildHeader();
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                buildHeader.put(entry.getKey(), entry.getValue());
            }
        }
        return buildHeader;
    }

    /**
     * The ipAddress set here is replaced the next time getUrl runs, since getUrl reads the group
     * again.
     */
    public void setIpGroup(IPGroup group) {
        mIpGroup = group;
        if (mIpGroup != null) {
            ipAddress = mIpGroup.getCurrentIp();
        }
    }

    public String getIpGroupDomain() {
        return mDomain;
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mIpGroup != null) {
            String nextIp = mIpGroup.nextIp();
            if (nextIp != null) {
                ipAddress = nextIp;
                mQueue.add(this);
                return;
            }
        }
        if (mCallBack != null) {
            // -1 stands for an error that came with no HTTP response.
            int statusCode = -1;
            if (error.networkResponse != null)
                statusCode = error.networkResponse.statusCode;
            if (mCallBack instanceof DetailHttpResponseListener) {
                ((DetailHttpResponseListener) mCallBack).onDeltaiFail(statusCode, error.toString());
            } else {
                mCallBack.onFail(statusCode);
            }
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (mCallBack != null) {
            mCallBack.onSuccess(response);
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Convert the request data to a parameter map
        return JsonConversionUtil.fromJsonMap(JsonConversionUtil.toJson(mTnpData));
    }


    @Override
    public String getUrl() {
        // With no group registered, the domain string itself is used as the host.
        mIpGroup = IPGroupMgr.getInstance().getGroup(mDomain);
        if (mIpGroup != null) {
            ipAddress = mIpGroup.getCurrentIp();
        } else {
            ipAddress = mDomain;
        }

        String realUrl = "";
        String protocol = null;
        if (!TextUtils.isEmpty(ipAddress)) {
            if (!ipAddress.contains("://")) {
                protocol = "http://";
            }
            StringBuilder baseUrl = new StringBuilder();
            if (protocol != null) {
                baseUrl.append(protocol);
            }
            baseUrl.append(ipAddress).append(appendUrl);
            if (mMethod == Method.GET) {
                baseUrl.append(buildParameters(mTnpData));
            }
            realUrl = baseUrl.toString();

        } else if (!TextUtils.isEmpty(appendUrl)) {
            // With no host, only an absolute http or https url is used; any other url yields an
            // empty string.
            if (!appendUrl.startsWith("http://") && !appendUrl.startsWith("https://")) {
                //normal url without protocol,return
            } else {
                if (mMethod == Method.GET) {
                    realUrl = appendUrl.concat(buildParameters(mTnpData));
                } else {
                    realUrl = appendUrl;
                }
            }
        }

        return realUrl;
    }


    /**
     * Returns "" for null data, otherwise "?" followed by key=value pairs joined by '&'.
     * deleteCharAt drops the last '&', or the '?' itself when the object is empty, which also
     * gives "".
     */
    private String buildParameters(JSONObject object) {
        if (object == null) {
            return "";
        }
        StringBuilder encodedParams = new StringBuilder("?");
        String paramsEncoding = getParamsEncoding();
        Iterator<String> it = object.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                encodedParams.append(URLEncoder.encode(key, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(encodeParameter(object, key, paramsEncoding));
                encodedParams.append('&');
            }
            encodedParams.deleteCharAt(encodedParams.length() - 1);
            return encodedParams.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Numbers are written as they are and strings are URL-encoded; any other value type, such as a
     * boolean or a nested object, becomes an empty value.
     */
    private String encodeParameter(JSONObject object, String key, String paramsEncoding) {
        if (object == null || TextUtils.isEmpty(paramsEncoding)) {
            return "";
        }
        try {
            Object value = object.opt(key);
            if (value instanceof Number) {
                return String.valueOf(value);
            } else if (value instanceof String) {
                return URLEncoder.encode(value.toString(), paramsEncoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
