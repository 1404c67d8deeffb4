package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.StringRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solvotec.logger.log.ToonLog;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Toon Network Protocol with Json
 * <p/>
 * Use Request.deliverError() and Request.deliverResponse() to implement request result
 */
public class TNPStringRequest extends StringRequest {
    private HttpResponseListener<String> mCallBack;
    private IPGroup mIpGroup;
    private String ipAddress;
    private String mDomain;
    private RequestQueue mQueue;
    private int mMethod = Method.GET;
    private Object mTnpData;
    private String appendUrl;
    private Map<String, String> header;

    public TNPStringRequest(int method, RequestQueue queue, String domain, String url, HttpResponseListener<String> callback, Object tnpData, Map<String, String> header) {
        // URL and listeners are left null in the superclass, because getUrl and the deliver
        // overrides supply them.
        super(method, null, null, null);
        mMethod = method;
        mQueue = queue;
        mDomain = domain;
        mCallBack = callback;
        mTnpData = tnpData;
        appendUrl = url;
        this.header = header;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Convert the request data to a parameter map
        return JsonConversionUtil.fromJsonMap(JsonConversionUtil.toJson(mTnpData));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Starts from the shared defaults and lets caller entries with the same key override them.
        Map<String, String> buildHeader = ToonNetUtils.buildHeader();
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                buildHeader.put(entry.getKey(), entry.getValue());
            }
        }
        return buildHeader;
    }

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
        // A retry returns early, so the caller sees at most one callback, and only once every IP
        // in the group has been tried.
        if (mIpGroup != null) {
            String nextIp = mIpGroup.nextIp();
            if (nextIp != null) {
                ipAddress = nextIp;
                mQueue.add(this);
                return;
            }
        }
        if (mCallBack != null) {
            int statusCode = -1;
            // Without a network response, as on a timeout, the status passed on is -1.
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
    protected void deliverResponse(String response) {
        if (mCallBack != null) {
            mCallBack.onSuccess(response);
        }
    }

    @Override
    public String getUrl() {
        // The group is looked up again on every call, so routes that parseDomain replaces are
        // picked up by requests already queued.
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
            // A relative url with no host resolved ends as an empty URL.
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
     * @param object request data
     * @return params string
     */
    private String buildParameters(Object object) {
        // Builds the pairs from mTnpData via a JSON round trip and keeps the final '&', so {"a":1}
        // gives "?a=1&" and data with no fields gives "?". Any encoding exception is logged and
        // yields "".
        if (object == null) {
            return "";
        }
        Map<String, Object> params = JsonConversionUtil.fromJsonMap(JsonConversionUtil.toJson(mTnpData));
        StringBuilder encodedParams = new StringBuilder("?");
        String paramsEncoding = getParamsEncoding();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(encodeParameter(entry.getValue()));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (Exception e) {
            ToonLog.log_e("tnp", "buildParameters is exception:" + e.getMessage());
        }
        return "";
    }

    /**
     * Null and non-string, non-number values become empty; strings use the request's parameter
     * encoding.
     */
    private String encodeParameter(Object value) {
        try {
            if (value == null) {
                return "";
            } else if (value instanceof Number) {
                return String.valueOf(value);
            } else if (value instanceof String) {
                return URLEncoder.encode(value.toString(), getParamsEncoding());
            }
            return "";
        } catch (Exception e) {
            ToonLog.log_e("tnp", "encodeParameter is exception:" + e.getMessage());
        }
        return "";
    }
}
