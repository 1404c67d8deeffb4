/*
 * Overrides the verification-code login to get a person token through BJLoginUtils, passing empty
 * strings as its first two arguments. Errors are handed to the parent's error handler on the main
 * thread. Success goes to the parent's dealAfterResultSuccess with the stored tele code.
 */
package com.syvero.user.setting.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import rx.Subscription;

public class BJSafeCodePresenter extends SafeCodePresenter {


    public BJSafeCodePresenter(IBaseView view) {
        super(view);
    }

    @Deprecated
    @Override
    public void loginWithVCode(String vCode) {
        mView.showLoadingDialog(true);
        Subscription subscription = BJLoginUtils.getPersonTokenWithVCode("", "", vCode, new BJLoginUtils.IOnGetPersonToken() {
            @Override
            public void onError(Throwable e) {
                // The error handling is posted to the main handler so it runs on the main thread.
                // The success callback is called directly.
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginWithVCodeErrorDeal(e);
                    }
                });
            }
            @Override
            public void onSuccess(TNPUserLoginWithPTokenOutput output) {
                dealAfterResultSuccess(output,SharedPreferencesUtil.getInstance().getTeleCode());
            }
        });
        // The helper may return null, and only a real subscription is registered for cancelling.
        if (subscription !=null){
            mSubscription.add(subscription);
        }
    }
}
