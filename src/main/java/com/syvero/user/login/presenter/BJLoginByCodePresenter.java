/*
 * Login-by-code presenter variant that opens the agreement as a web page and sends code
 * registration and code login through BJLoginUtils person-token calls. Each call returns a
 * Subscription, which is added to mSubscription when non-null. Errors are posted to the main
 * handler before the inherited error handlers run. Success results go straight to the inherited
 * success handlers.
 */
package com.syvero.user.login.presenter;

import android.app.Activity;

import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.log.TNLLogger;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class BJLoginByCodePresenter extends LoginByCodePresenter {
    public BJLoginByCodePresenter(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public void openAgreement() {
        String web_url = "https://static.app-host.example/protocol/protocol.html";
        // mView's context is cast to Activity, so the view must be hosted by an activity.
        AppDisplayHelper.openWebView((Activity)mView.getContext(), web_url);
    }

    @Override
    protected void registerLogin(String phoneNum, String password, String teleCode) {
        // If a put fails, the error is only printed and the log below receives whatever fields
        // were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_phone", phoneNum);
            jsonObject.put("check_code", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The operation log with the phone and the entered code is submitted before the token
        // request starts.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YZC0002", null, jsonObject.toString(), "4");
        // The check type "1" is used for phone codes, while the email presenter passes "2".
        Subscription subscription = BJLoginUtils.getPersonTokenWithCheck(teleCode, phoneNum, password,"1", new BJLoginUtils.IOnGetPersonTokenWithCheck() {

            @Override
            public void onError(final Throwable throwable) {
                // Errors are posted to the main handler so the inherited error handling runs on
                // the UI thread, whichever thread the callback arrives on.
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        checkAuthCodeErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserRegisterWithPTokenOutput tnpUserRegisterWithPTokenOutput) {
                // Success is handled directly on the callback's thread, unlike errors.
                dealAfterLoginSuccess(tnpUserRegisterWithPTokenOutput);
            }
        });
        if (subscription != null) {
            // Keeping the subscription lets the presenter's group cancel it. A null result leaves
            // nothing to track.
            mSubscription.add(subscription);
        }
    }

    @Override
    public void commonLogin(String phoneNum, String password, String teleCode) {
        Subscription personTokenWithVCode = BJLoginUtils.getPersonTokenWithVCode(teleCode, phoneNum, password, new BJLoginUtils.IOnGetPersonToken() {
            @Override
            public void onError(final Throwable throwable) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithPasswordErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserLoginWithPTokenOutput loginWithPTokenOutput) {
                // The area code for success handling is read from preferences, not from the
                // teleCode argument.
                dealAfterResultSuccess(loginWithPTokenOutput, SharedPreferencesUtil.getInstance().getTeleCode());
            }
        });
        if (personTokenWithVCode != null) {
            mSubscription.add(personTokenWithVCode);
        }
    }

    @Override
    public void checkPhone(String teleCode, String phone, String enterType) {
        // Delegates unchanged to the inherited check.
        super.checkPhone(teleCode, phone, enterType);
    }
}
