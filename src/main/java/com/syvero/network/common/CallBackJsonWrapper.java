/*
 * Adapts a JSON response of the form {meta, data} to a ToonCallback. onSuccess reads meta; code 0
 * passes the meta and the data part to the subclass's callBackSuccess, while any other code goes
 * to onDataFailed. That method either forces a logout for session codes or reports the code and
 * message through the callback.
 */
package com.syvero.network.common;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.network.router.UserModuleRouterNetwork;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 一层wrapper,处理meta部分
 */
public abstract class CallBackJsonWrapper<T> implements HttpResponseListener<JSONObject> {
    // 需要重新登录的错误码（有序，供二分查找）
    private final static int[] CODE_EXIT = new int[]{
            800,
            801,
            802,
            803,
            804,
            805,
            806,
            807,
            808,
            809,
            820,
            821,
            100001,
            100002,
            100003,
            100004,
            100005,
            100006,
            100007,
            100008,
            100009,
            100010,
            100011,
            100012,
    };

    protected ToonCallback<T> mCallback;

    public CallBackJsonWrapper(ToonCallback<T> callback) {
        this.mCallback = callback;
    }

    /**
     * Returns true only when a callback was present to receive the code, matching the handled or
     * unhandled meaning of HttpResponseListener.onFail.
     */
    @Override
    public boolean onFail(int code) {
        boolean isHandle = false;
        if (mCallback != null) {
            isHandle = true;
            mCallback.onFail(code);
        }
        return isHandle;
    }

    /**
     * Same contract as onFail, but forwards the error message as well.
     */
    public boolean onDetailFail(int code, String errMsg) {
        boolean isHandle = false;
        if (mCallback != null) {
            isHandle = true;
            mCallback.onFail(code, errMsg);
        }
        return isHandle;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            String jsonMeta = response.getString("meta");
            MetaBean mb = JsonConversionUtil.fromJson(jsonMeta, MetaBean.class);
            if (mb.getCode() == 0) {
                if (response.has("data")) {
                    // opt returns the data value as is, so it may be an object, an array or a
                    // primitive; a response without data gets an empty JSONObject instead.
                    Object json = response.opt("data");
                    callBackSuccess(mb, json);
                } else {
                    //空Data
                    callBackSuccess(mb, new JSONObject());
                }
            } else {
                onDataFailed(mb);
            }

        } catch (Exception e) {
            // Missing meta, unparsable meta or an exception thrown from callBackSuccess all end
            // here as code -1 with the exception message.
            e.printStackTrace();
            mCallback.onFail(-1, e.getMessage());
        }
    }

    private void onDataFailed(MetaBean mb) {

        if (mCallback != null) {
            try {
                // Codes in CODE_EXIT, for example 801, are found by the binary search; 810 is not
                // found and is reported normally. Logout only happens when a token is stored and a
                // current activity exists, and in that case the method returns without calling the
                // callback, so the caller sees no failure.
                if (Arrays.binarySearch(CODE_EXIT, mb.getCode()) >= 0) {
                    String token = SharedPreferencesUtil.getInstance().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        Activity act = AppContextUtils.getCurrentActivity();
                        if (act != null) {
                            UserModuleRouterNetwork userModuleRouterNetwork = new UserModuleRouterNetwork();
                            userModuleRouterNetwork.userQuit();
                            // The login screen opens with the user message that ErrorCodeUtil
                            // gives for this code.
                            userModuleRouterNetwork.openLoginActivity(act, ErrorCodeUtil.getMessage(mb.getCode()).userMessage, "");
                            return;
                        }
                    }
                }
                mCallback.onFail(mb.getCode(), mb.getMessage());
            } catch (Exception e) {
                mCallback.onFail(-1, e.getMessage());
            }
        }
    }

    /**
     * Called only when the meta code is 0.
     */
    public abstract void callBackSuccess(MetaBean meta, Object data);

    public ToonCallback<T> getCallback() {
        return this.mCallback;
    }
}
