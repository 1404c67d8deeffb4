/*
 * Verify-code presenter variant that sends code login and code checks through BJLoginUtils.
 * checkAuthCode reads the mobile from preferences and writes an operation log whose tag depends on
 * type. It also tracks the input event, shows the loading dialog and requests a person token, then
 * passes type on to the success handler. Both calls post errors to the main handler and keep a
 * non-null subscription in mSubscription.
 */
package com.syvero.user.login.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class BJVerifyCodePresenter extends VerifyCodePresenter {

    public BJVerifyCodePresenter(IBaseView baseView) {
        super(baseView);
    }

    /**
     * 用户登录
     */
    @Override
    public void loginWithVCode(String phoneCode) {
        mView.showLoadingDialog(true);
        // Only the code is sent, with empty area code and phone. The area code for success
        // handling comes from getTeleCode.
        Subscription personToken = BJLoginUtils.getPersonTokenWithVCode("", "", phoneCode, new BJLoginUtils.IOnGetPersonToken() {
            @Override
            public void onError(final Throwable throwable) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithVCodeErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserLoginWithPTokenOutput loginWithPTokenOutput) {
                // Success runs directly on the callback's thread, unlike errors.
                dealAfterResultSuccess(loginWithPTokenOutput, getTeleCode());
            }
        });
        if (personToken != null) {
            mSubscription.add(personToken);
        }
    }

    /**
     * 校验验证码
     */
    @Override
    public void checkAuthCode(final String teleCode, final String verifyCode, final String type) {
        JSONObject jsonObject = new JSONObject();
        // The stored mobile, not an argument, feeds both the log and the token request.
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        try {
            jsonObject.put("mobile_phone", mobile);
            jsonObject.put("check_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // type must be non-null, because equals is called on it. "2" logs YZC0002, "0" logs
        // YDL0004, and any other value writes no log.
        if (type.equals("2")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, jsonObject.toString(), "4");
        } else if (TextUtils.equals(type, "0")) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0004", null, jsonObject.toString(), "4");
        }
        SensorsDataUtils.track("RegInputVerCode");

        mView.showLoadingDialog(true);
        // The check type "1" marks a phone code, and the stored mobile is sent with it.
        Subscription personToken = BJLoginUtils.getPersonTokenWithCheck(teleCode, mobile, verifyCode , "1", new BJLoginUtils.IOnGetPersonTokenWithCheck() {

            @Override
            public void onError(final Throwable throwable) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        checkAuthCodeErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserRegisterWithPTokenOutput tnpUserRegisterWithPTokenOutput) {
                // type is forwarded so the inherited handler can act on how the check was entered.
                dealAfterResultSuccess(tnpUserRegisterWithPTokenOutput, type);
            }
        });
        if (personToken != null) {
            mSubscription.add(personToken);
        }
    }
}
