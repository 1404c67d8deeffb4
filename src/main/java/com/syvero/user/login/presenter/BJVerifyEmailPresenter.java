/*
 * Verify-email presenter variant that checks the email code by requesting a person token through
 * BJLoginUtils with check type "2" and an empty phone. Errors are posted to the main thread,
 * success goes to the inherited handler, and a non-null subscription is kept so it can be
 * cancelled.
 */
package com.syvero.user.login.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import rx.Subscription;

public class BJVerifyEmailPresenter extends VerifyEmailPresenter {

    public BJVerifyEmailPresenter(IBaseView baseView) {
        super(baseView);
    }

    /**
     * 检验用户输入的邮箱认证码是否正确
     */
    @Override
    public void checkAuthCode(String teleCode,String emailCode) {
        mView.showLoadingDialog(true);
        Subscription personToken = BJLoginUtils.getPersonTokenWithCheck(teleCode, "", emailCode, "2", new BJLoginUtils.IOnGetPersonTokenWithCheck() {

            @Override
            public void onError(final Throwable throwable) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        checkEmailAuthCodeErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserRegisterWithPTokenOutput tnpUserRegisterWithPTokenOutput) {
                dealAfterResultSuccess(tnpUserRegisterWithPTokenOutput);
            }
        });
        if (personToken != null) {
            mSubscription.add(personToken);
        }
    }
}
