/*
 * Turns four TNPPersonTokenService requests into Observables that emit only the response payload.
 * Each service Observable emits a Pair of response metadata and payload. flatMap passes every Pair
 * to toObservable, which either emits the payload or fails the stream with an RxError built from
 * the metadata. The class has no fields, so instances keep no state and the calls need no
 * particular order.
 */
package com.syvero.user.login.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.service.TNPPersonTokenService;

import rx.Observable;
import rx.functions.Func1;

public class GetPersonTokenModel {

    /**
     * Unwraps one response Pair. Null metadata gives RxError.create(-1, -1), a code of 0 emits the
     * payload as is, and any other code becomes RxError.create(1, code, message). Traced: code 0
     * with payload P emits P and completes; code 5 with message m fails with RxError.create(1, 5,
     * m).
     */
    private <T> Observable<T> toObservable(final Pair<MetaBean, T> resultBean) {
        // Checked first so getCode() is never called on missing metadata.
        if (resultBean.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (resultBean.first.getCode() == 0)
            return Observable.just(resultBean.second);
        else
            return Observable.error(RxError.create(1, resultBean.first.getCode(), resultBean.first.getMessage()));
    }

    public Observable<TNPUserLoginWithPTokenOutput> getPersontoken(TNPUserLoginInput input) {
        // flatMap rather than map, so a nonzero code can replace the stream with an error instead
        // of emitting a value.
        return TNPPersonTokenService.getPersontoken(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserLoginWithPTokenOutput>, Observable<TNPUserLoginWithPTokenOutput>>() {
                    @Override
                    public Observable<TNPUserLoginWithPTokenOutput> call(Pair<MetaBean, TNPUserLoginWithPTokenOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    public Observable<TNPUserLoginWithPTokenOutput> getPersontokenWithVCode(TNPUserLoginInput input) {
        // Same unwrap as getPersontoken, but the request goes through the service's loginWithVCode
        // call.
        return TNPPersonTokenService.loginWithVCode(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserLoginWithPTokenOutput>, Observable<TNPUserLoginWithPTokenOutput>>() {
                    @Override
                    public Observable<TNPUserLoginWithPTokenOutput> call(Pair<MetaBean, TNPUserLoginWithPTokenOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    public Observable<TNPUserRegisterWithPTokenOutput> checkAuthCode(TNPUserCheckVCodeBeforeLoginInput loginInput) {
        // On success the subscriber receives the TNPUserRegisterWithPTokenOutput payload, not a
        // login output.
        return TNPPersonTokenService.checkVCodeBeforeLogin(loginInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterWithPTokenOutput>, Observable<TNPUserRegisterWithPTokenOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterWithPTokenOutput> call(Pair<MetaBean, TNPUserRegisterWithPTokenOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }


    public Observable<TNPUserRegisterWithPTokenOutput> checkQuestion(TNPUserCheckSecretQuestionInput checkSecretQuestionInput) {
        // An error raised by the service Observable itself passes straight through flatMap without
        // reaching toObservable.
        return TNPPersonTokenService.checkQuestion(checkSecretQuestionInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterWithPTokenOutput>, Observable<TNPUserRegisterWithPTokenOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterWithPTokenOutput> call(Pair<MetaBean, TNPUserRegisterWithPTokenOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }
}
