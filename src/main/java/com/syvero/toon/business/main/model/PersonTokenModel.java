/*
 * Fetches the person token with a JSON POST through ToonServiceProxy and stores it in shared
 * preferences. The raw reply passes through three layers: a CallBackStringWrapper parses the
 * payload with Gson, a ToonCallback hands it to parseNetResult, and that method checks the meta
 * code before calling the ToonModelListener. The listener saves the token on success and prints
 * the code on failure. Non-zero meta codes also show a toast.
 */
package com.syvero.toon.business.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.main.bean.GetPersonTokenResponse;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

public class PersonTokenModel {
    private static final String BEIJING_GET_PERSON_TOKEN_DOMAIN = "new.user.portal.example";

    private static final String GET_PERSON_TOKEN = "/user/getPersonToken";

    /**
     * 获取PersonToken
     */
    public void getPersonToken() {
        // A null response body is skipped, so any stored token stays as it was.
        ToonModelListener<GetPersonTokenResponse> modelListener = new ToonModelListener<GetPersonTokenResponse>() {
            @Override
            public void onSuccess(MetaBean meta, GetPersonTokenResponse data) {
                if (null != data) {
                    DLog.e("getPersonToken", "personToken received");
                    BJSharedPreferencesUtil.getInstance().putPersonToken(data.getPersonToken());
                }
            }

            @Override
            public void onFail(int errorCode) {
                System.out.println("getPersonToken:" + errorCode);
            }
        };
        getPersonToken(modelListener);
    }

    private void getPersonToken(ToonModelListener<GetPersonTokenResponse> modelListener) {
        ToonCallback<GetPersonTokenResponse> listener = new ToonCallback<GetPersonTokenResponse>() {
            @Override
            public void onSuccess(MetaBean meta, GetPersonTokenResponse data) {
                // Success at the transport level still depends on the meta code, which
                // parseNetResult checks.
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int errorCode) {
                modelListener.onFail(errorCode);
            }
        };

        getPersonTokenEmpty(listener);
    }

    private void getPersonTokenEmpty(final ToonCallback<GetPersonTokenResponse> callback) {
        ToonServiceProxy.getInstance().addPostJsonRequest(BEIJING_GET_PERSON_TOKEN_DOMAIN, GET_PERSON_TOKEN, new CallBackStringWrapper<GetPersonTokenResponse>(callback) {
            @Override
            public void callBackSuccess(MetaBean metaBean, Object o) {
                // Without a callback the reply is dropped; with a null payload, null is passed on
                // together with the meta.
                if (getCallback() != null) {
                    GetPersonTokenResponse response = null;
                    if (o != null) {
                        // The payload's string form is parsed as JSON, and the anonymous TypeToken
                        // subclass captures the target type.
                        response = new Gson().fromJson(o.toString(), new TypeToken<GetPersonTokenResponse>() {
                        }.getType());
                    }
                    getCallback().onSuccess(metaBean, response);
                }
            }
        }, null);
    }

    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean meta, T result) {
        // A missing meta is reported as failure code -1. Code 0 means success. Any other code
        // first shows a toast and is then passed on unchanged to onFail.
        if (meta != null) {
            int code = meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(meta, result);
            } else {
                handleErrorCode(meta.getCode());
                modelListener.onFail(meta.getCode());
            }
        } else {
            modelListener.onFail(-1);
        }
    }

    //错误码可抽出
    private void handleErrorCode(int errorCode) {
        // One specific code gets a fixed prompt; all others use the user message that
        // ErrorCodeUtil looks up for the code.
        switch (errorCode) {
            case 104110:
                ToastUtil.showTextViewPrompt("当前用户被禁用或注销");
                break;
            default:
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
                break;
        }
    }
}
