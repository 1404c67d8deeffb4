/*
 * Adapts a raw string HTTP listener to a typed TNPCallback. Failure codes pass straight through to
 * the callback. A response body that is judged unsuccessful elsewhere is parsed by onDataFailed
 * into a NetBean. Codes in CODE_EXIT end the session and open the login screen instead of
 * notifying the callback. Other codes reach the callback's onSuccess with the server's result and
 * code filled in.
 */
package com.syvero.network.network;

import android.app.Activity;

import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.router.UserModuleRouterNetwork;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.AppContextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public abstract class NetCallBackWrapper<T> implements HttpResponseListener<String> {

    private TNPCallback<T> mCallback;

    public NetCallBackWrapper(TNPCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean onFail(int code) {
        // Returns true only when a callback exists to take the failure, so false means nobody
        // handled it.
        boolean isConsumer = false;
        if (mCallback != null) {
            mCallback.onFail(code);
            isConsumer = true;
        }
        return isConsumer;
    }

    // Sorted codes that force the user to log out and log in again
    private static final int[] CODE_EXIT = {800, 801, 802, 803, 804, 805, 806, 807, 808, 809, 820, 821
            , 100001, 100002, 100003, 100004, 100005, 100006, 100007, 100008, 100009, 100010, 100011, 100012};


    public void onDataFailed(String data) {
        // Without a callback the body is not even parsed.
        if (mCallback != null) {
            NetBean<T> bean = new NetBean<T>();
            try {
                JSONObject jo = new JSONObject(data);
                bean.setResult(jo.optString("result"));
                bean.setCode(jo.optInt("code"));
                // binarySearch works only because CODE_EXIT is ascending, so a new code must go in
                // its sorted place. Example: code 801 gives index 1 and forces the logout, while
                // code 500 gives a negative index and falls through to onSuccess.
                if (Arrays.binarySearch(CODE_EXIT, bean.getCode()) >= 0) {
                    Activity act = AppContextUtils.getCurrentActivity();
                    if (act != null) {
                        UserModuleRouterNetwork userModuleRouterNetwork = new UserModuleRouterNetwork();
                        userModuleRouterNetwork.userQuit();
                        userModuleRouterNetwork.openLoginActivity(act, ErrorCodeUtil.getMessage(bean.getCode()).userMessage, "");
                        // The callback hears nothing after a logout. If there is no current
                        // activity, the code falls through and the callback gets onSuccess
                        // instead.
                        return;
                    }
                }
            } catch (JSONException e) {
                // A malformed body reports -1 and does not reach onSuccess.
                mCallback.onFail(-1);
                e.printStackTrace();
                return;
            }
            mCallback.onSuccess(bean);
        }
    }

    public TNPCallback<T> getCallback() {
        return mCallback;
    }
}
