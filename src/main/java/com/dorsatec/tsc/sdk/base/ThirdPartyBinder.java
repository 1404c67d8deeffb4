package com.dorsatec.tsc.sdk.base;

import android.content.Context;

import com.dorsatec.tsc.EGISTSCSDK;
import com.priderex.caesar.sdksync.PriderexDidSdk;
import com.priderex.tsc.sdk.net.volley.Request;
import com.priderex.tsc.sdk.net.volley.Response;
import com.priderex.tsc.sdk.net.volley.VolleyError;
import com.priderex.tsc.sdk.net.volley.toolbox.FormRequestWithJSONResult;
import com.priderex.tsc.sdk.net.volley.toolbox.HurlNetwork;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a user token for one code type with the TSC server (POST registerToken) or clears it
 * (POST clearToken). Requests are signed with the app key; the answer is
 * {"code":0,"data":{"userToken":...}}, any other code is a failure with its message.
 */
final class ThirdPartyBinder {

    private final String codeType;

    ThirdPartyBinder(String codeType) {
        this.codeType = codeType;
    }

    String getCodeType() {
        return codeType;
    }

    void bindToken(Context context, String deviceId, String appPartner, String appId, String partnerOfApp,
                   String userAccount, String partner, EGISTSCSDKBaseController.ObtainCallback callback,
                   String baseBindUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("appPartner", appPartner == null ? "" : appPartner);
        params.put("codeType", codeType);
        params.put("userAccount", userAccount == null ? "" : userAccount);
        params.put("partner", partner == null ? "" : partner);
        send(appId, baseBindUrl + EGISTSCSDK.USER_BIND, params, callback);
    }

    void clearToken(Context context, String deviceId, String appPartner, String appId, String authToken,
                    EGISTSCSDKBaseController.ObtainCallback callback, String baseBindUrl, String userAccount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("appPartner", appPartner == null ? "" : appPartner);
        params.put("codeType", codeType);
        params.put("userToken", authToken == null ? "" : authToken);
        params.put("userAccount", userAccount == null ? "" : userAccount);
        send(appId, baseBindUrl + EGISTSCSDK.CLEAR_TOKEN, params, callback);
    }

    private void send(String appId, String url, Map<String, String> params,
                      final EGISTSCSDKBaseController.ObtainCallback callback) {
        FormRequestWithJSONResult request = new FormRequestWithJSONResult(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code", -1) == 0) {
                            JSONObject data = response.optJSONObject("data");
                            callback.obtainSucceed(data == null ? "" : data.optString("userToken"));
                        } else {
                            callback.obtainFailed(new VolleyError(response.optString("message")));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.obtainFailed(error);
                    }
                });
        request.setNeedAuth(true, appId, PriderexDidSdk.getInstance().getAppKey());
        HurlNetwork.execute(request);
    }
}
