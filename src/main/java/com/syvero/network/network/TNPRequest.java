/*
 * POST string request whose address is resolved from an IP group looked up by domain, so the
 * constructor passes no URL and getUrl builds one on each call. getParams sends one form field,
 * toonKey, holding the caller's data plus the current auth info as JSON. getUrl stores the group
 * and the IP in fields that deliverError later reads. On failure the same request is re-added to
 * the queue while the group yields another IP; only when none is left does the callback get a
 * status code.
 */
package com.syvero.network.network;

import com.syvero.network.common.DetailHttpResponseListener;
import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.common.IPGroup;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.StringRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TNPRequest extends StringRequest {

    private Object mTnpData;

    private String mDomain;
    private String appendUrl;
    private IPGroup mIpGroup;
    private RequestQueue mQueue;
    private HttpResponseListener<String> mCallBack;

    private String ipAddress;

    public TNPRequest(RequestQueue queue, String domain, String url, HttpResponseListener<String> callback, Object tnpData) {
        // The listener arguments are null because deliverResponse and deliverError are overridden
        // to use mCallBack.
        super(Method.POST, null, null, null);
        mQueue = queue;
        mDomain = domain;
        mCallBack = callback;
        mTnpData = tnpData;
        appendUrl = url;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        ParamWrapper data = new ParamWrapper(mTnpData);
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

    @Override
    public void deliverError(VolleyError error) {
        // The loop runs at most one pass. Each break ends delivery, either after a retry is queued
        // or after the callback is told.
        while (true) {
            // Retry with the next IP of the domain's group before reporting the failure
            if (mIpGroup != null) {
                String ip = mIpGroup.nextIp();
                if (ip != null) {
                    // getUrl reads getCurrentIp from the group again, so the retried URL comes
                    // from the group's state rather than from this assignment alone.
                    ipAddress = ip;
                    mQueue.add(this);
                    break;
                }
            }
            if (mCallBack != null) {
                // -1 stands for a failure with no HTTP response; otherwise the status code, such
                // as 404, is reported.
                int errorCode = -1;
                if (error.networkResponse != null) {
                    errorCode = error.networkResponse.statusCode;
                }
                if (mCallBack instanceof DetailHttpResponseListener) {
                    ((DetailHttpResponseListener) mCallBack).onDeltaiFail(errorCode, error.toString());
                } else {
                    mCallBack.onFail(errorCode);
                }
            }
            break;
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
        mIpGroup = IPGroupMgr.getInstance().getGroup(mDomain);
        if (mIpGroup != null) {
            ipAddress = mIpGroup.getCurrentIp();
        }
        String url = "";
        if (ipAddress != null) {
            String scheme = null;
            if (!ipAddress.contains("://")) {
                scheme = "http://";
            }
            StringBuilder buf = new StringBuilder();
            if (scheme != null) {
                buf.append(scheme);
            }
            buf.append(ipAddress).append(appendUrl);
            url = buf.toString();
        }
        return url;
    }

}
