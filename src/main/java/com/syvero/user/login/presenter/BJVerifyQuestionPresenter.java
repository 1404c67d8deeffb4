/*
 * Security-question presenter variant that joins both answers with the inherited question ids into
 * one string and requests a person token with it. Errors are handled on the main thread, success
 * goes to dealAfterLoginSuccess, and a non-null subscription is kept in mSubscription.
 */
package com.syvero.user.login.presenter;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.util.BJLoginUtils;

import rx.Subscription;

public class BJVerifyQuestionPresenter extends VerifyQuestionPresenter {

    public BJVerifyQuestionPresenter(IBaseView baseView) {
        super(baseView);
    }

    /***
     * 校验安全问题
     */
    @Override
    public void checkQuestion(String teleCode, final String firstAnswer,final String secondAnswer) {
        String content = buildSecretQuestion(firstAnswer, secondAnswer);
        Subscription personTokenByCheckQuestion = BJLoginUtils.getPersonTokenByCheckQuestion(teleCode, content,new BJLoginUtils.IOnGetPersonTokenWithCheck() {

            @Override
            public void onError(final Throwable throwable) {
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        checkQuestionErrorDeal(throwable);
                    }
                });
            }

            @Override
            public void onSuccess(TNPUserRegisterWithPTokenOutput registerWithPTokenOutput) {
                dealAfterLoginSuccess(registerWithPTokenOutput);
            }
        });
        if (personTokenByCheckQuestion != null) {
            mSubscription.add(personTokenByCheckQuestion);
        }
    }

    private String buildSecretQuestion(String firstAnswer, String secondAnswer) {
        // firstId and secondId come from the parent presenter. For example, ids 3 and 7 with
        // answers "a" and "b" give "3-a@7-b". Answers are inserted as they are, without escaping
        // "-" or "@".
        return firstId + "-" + firstAnswer + "@" + secondId + "-" + secondAnswer;
    }
}
