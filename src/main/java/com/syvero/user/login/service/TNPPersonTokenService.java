/*
 * Exposes four static calls that each post a JSON request body to a user endpoint on
 * TNPUserService.domain through the shared ToonServiceRxWrapper. Each one then reshapes the
 * wrapper's Pair of MetaBean and raw payload into a Pair holding a typed result. Password and
 * verification-code login yield TNPUserLoginWithPTokenOutput. The pre-login code check and the
 * secret-question check yield TNPUserRegisterWithPTokenOutput. The only state shared is the
 * wrapper singleton; no threading is applied here, so callers pick the schedulers.
 */
package com.syvero.user.login.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.user.common.TNPUserService;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;

import rx.Observable;
import rx.functions.Func1;

public class TNPPersonTokenService {

    /**
     * Posts the form to /user/loginWithPassword and emits the response metadata paired with the
     * parsed login result.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginWithPTokenOutput>> getPersontoken(TNPUserLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/loginWithPassword", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserLoginWithPTokenOutput>>() {

                    @Override
                    public Pair<MetaBean, TNPUserLoginWithPTokenOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The raw payload is turned into text with toString and parsed by a fresh
                        // Gson instance, so it must print as valid JSON for the target type. A
                        // null payload throws inside map, which Rx then delivers to the
                        // subscriber's onError.
                        TNPUserLoginWithPTokenOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPUserLoginWithPTokenOutput>() {}.getType());
                        // The MetaBean passes through unchanged, so callers can still check the
                        // response status beside the parsed body.
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Same parsing as getPersontoken, but the form is posted to /user/loginWithVCode.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginWithPTokenOutput>> loginWithVCode(TNPUserLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/loginWithVCode", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserLoginWithPTokenOutput>>() {

                    @Override
                    public Pair<MetaBean, TNPUserLoginWithPTokenOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserLoginWithPTokenOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPUserLoginWithPTokenOutput>() {}.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Checks a verification code before login and parses the reply as the register-with-token type
     * rather than the login type.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterWithPTokenOutput>> checkVCodeBeforeLogin(TNPUserCheckVCodeBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/checkVCodeBeforeLoginNew", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterWithPTokenOutput>>() {

                    @Override
                    public Pair<MetaBean, TNPUserRegisterWithPTokenOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserRegisterWithPTokenOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPUserRegisterWithPTokenOutput>() {}.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts a secret-question answer to /user/checkSecretQuestionNew and parses the payload the
     * same way as checkVCodeBeforeLogin.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterWithPTokenOutput>> checkQuestion(TNPUserCheckSecretQuestionInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TNPUserService.domain, "/user/checkSecretQuestionNew", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterWithPTokenOutput>>() {

                    @Override
                    public Pair<MetaBean, TNPUserRegisterWithPTokenOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserRegisterWithPTokenOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPUserRegisterWithPTokenOutput>() {}.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
}
