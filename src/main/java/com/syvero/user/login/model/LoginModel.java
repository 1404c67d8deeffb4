/*
 * Implements eight contract Model interfaces in one class, and each method forwards its input
 * unchanged to exactly one TNPUserService call. The service emits a Pair of response metadata and
 * payload. flatMap hands that Pair to toObservable, which emits the payload when the metadata code
 * is 0 and otherwise fails the stream with an RxError. Subscribers therefore see either a typed
 * payload or an error, never the metadata itself. Methods typed Observable<Object> pass on
 * whatever payload object the service put in the Pair.
 */
package com.syvero.user.login.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.user.common.TNPUserService;
import com.syvero.user.common.tnp.TNPUserCheckBirthdayInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.contract.SettingPasswordContract;
import com.syvero.user.login.contract.VerifyBirthdayContract;
import com.syvero.user.login.contract.VerifyCodeContract;
import com.syvero.user.login.contract.VerifyEmailContract;
import com.syvero.user.login.contract.VerifyQuestionContract;
import com.syvero.user.setting.contract.SafeCodeContract;

import rx.Observable;
import rx.functions.Func1;

/**
 * The class has no fields, so one instance can be shared by any number of callers and flows.
 */
public class LoginModel implements VerifyBirthdayContract.Model, VerifyEmailContract.Model, VerifyQuestionContract.Model,
        SettingPasswordContract.Model, VerifyCodeContract.Model, SafeCodeContract.Model, LoginByCodeContract.Model, LoginByPasswordContract.Model {

    /**
     * Same unwrap rule as GetPersonTokenModel.toObservable. Null metadata fails with
     * RxError.create(-1, -1), code 0 emits the payload, and any other code fails with
     * RxError.create(1, code, message). Traced: code 0 with payload P emits P; code 7 with message
     * m fails with RxError.create(1, 7, m), which carries the message on to the subscriber's error
     * handler.
     */
    private <T> Observable<T> toObservable(final Pair<MetaBean, T> resultBean) {
        // Tested before getCode() so missing metadata cannot throw a NullPointerException inside
        // flatMap.
        if (resultBean.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (resultBean.first.getCode() == 0)
            return Observable.just(resultBean.second);
        else
            return Observable.error(RxError.create(1, resultBean.first.getCode(), resultBean.first.getMessage()));
    }

    /**
     * Sends the input to checkRegisterBeforeLogin. The TNPUserCheckRegisterBeforeLoginOutput
     * payload arrives only when the metadata code is 0.
     */
    @Override
    public Observable<TNPUserCheckRegisterBeforeLoginOutput> checkPhone(TNPUserCheckRegisterBeforeLoginInput input) {
        return TNPUserService.checkRegisterBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>, Observable<TNPUserCheckRegisterBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserCheckRegisterBeforeLoginOutput> call(Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Sends through sendVCodeBeforeLogin. getEmailAuthCode, getVoiceCode and getVCode emit the
     * same output type but each calls a different service method.
     */
    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input) {
        return TNPUserService.sendVCodeBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Uses checkVCodeBeforeLogin, the same service call as checkEmailAuthCode, so both methods
     * yield the same stream for the same input.
     */
    @Override
    public Observable<TNPUserRegisterOutput> checkAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        return TNPUserService.checkVCodeBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Same input and output types as checkAuthCode, but routed through safeCheckCode instead of
     * checkVCodeBeforeLogin.
     */
    @Override
    public Observable<TNPUserRegisterOutput> safeCheckAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        return TNPUserService.safeCheckCode(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Sends through sendVCodeToEmail, reusing the input and output types of getMobileAuthCode.
     */
    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getEmailAuthCode(TNPUserSendVCodeBeforeLoginInput input) {
        return TNPUserService.sendVCodeToEmail(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * The payload is a TNPUserRegisterOutput, the same type emitted by checkAuthCode,
     * safeCheckAuthCode, checkEmailAuthCode and checkQuestion.
     */
    @Override
    public Observable<TNPUserRegisterOutput> registerWithPassword(TNPUserRegisterInput input) {
        return TNPUserService.registerWithPassword(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * The payload is typed Object. Success shows as the stream emitting and completing without
     * error, and the emitted value is whatever the service placed in the Pair.
     */
    @Override
    public Observable<Object> updatePasswordBeforeLogin(TNPUserSetPasswordInput input) {
        return TNPUserService.updatePasswordBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Sends through loginWithVCode and emits TNPUserLoginOutput, the type also emitted by
     * loginWithPassword.
     */
    @Override
    public Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput tnpUserLoginInput) {
        return TNPUserService.loginWithVCode(tnpUserLoginInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserLoginOutput>, Observable<TNPUserLoginOutput>>() {
                    @Override
                    public Observable<TNPUserLoginOutput> call(Pair<MetaBean, TNPUserLoginOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Sends through checkPasswordBeforeLogin. A nonzero metadata code reaches the subscriber as an
     * RxError carrying the server's message.
     */
    @Override
    public Observable<TNPUserCheckPasswordBeforeLoginOutput> checkPassword(TNPUserCheckPasswordBeforeLoginInput input) {
        return TNPUserService.checkPasswordBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput>, Observable<TNPUserCheckPasswordBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserCheckPasswordBeforeLoginOutput> call(Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Makes the same service call as checkAuthCode, with the same input and output types; the two
     * methods differ only in name.
     */
    @Override
    public Observable<TNPUserRegisterOutput> checkEmailAuthCode(TNPUserCheckVCodeBeforeLoginInput input) {
        return TNPUserService.checkVCodeBeforeLogin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput>, Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput> resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    /**
     * Same unwrap as loginWithVCode, but the request goes through loginWithPassword.
     */
    @Override
    public Observable<TNPUserLoginOutput> loginWithPassword(TNPUserLoginInput tnpUserLoginInput) {
        return TNPUserService.loginWithPassword(tnpUserLoginInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserLoginOutput>, Observable<TNPUserLoginOutput>>() {
                    @Override
                    public Observable<TNPUserLoginOutput> call(Pair<MetaBean, TNPUserLoginOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    @Override
    public Observable<Object> checkBirthday(TNPUserCheckBirthdayInput checkBirthdayInput) {
        // Written as one chained line, it still unwraps the same way. With an Object payload,
        // success is read from the stream ending without error.
        return TNPUserService.checkBirthday(checkBirthdayInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object>  resultBean) {
                return toObservable(resultBean);
            }
        });
    }

    @Override
    public Observable<TNPUserGetSecretQuestionOutput> getAuthQuestion(TNPUserGetSecretQuestionInput tnpUserLoginInput) {
        // Sends through getSecretQuestion and emits TNPUserGetSecretQuestionOutput only when the
        // metadata code is 0.
        return TNPUserService.getSecretQuestion(tnpUserLoginInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserGetSecretQuestionOutput>, Observable<TNPUserGetSecretQuestionOutput>>() {
                    @Override
                    public Observable<TNPUserGetSecretQuestionOutput> call(Pair<MetaBean, TNPUserGetSecretQuestionOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    @Override
    public Observable<TNPUserRegisterOutput> checkQuestion(TNPUserCheckSecretQuestionInput checkSecretQuestionInput) {
        // Sends through checkSecretQuestion. GetPersonTokenModel.checkQuestion takes the same
        // input type but calls TNPPersonTokenService and emits a different output type.
        return TNPUserService.checkSecretQuestion(checkSecretQuestionInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserRegisterOutput> , Observable<TNPUserRegisterOutput>>() {
                    @Override
                    public Observable<TNPUserRegisterOutput> call(Pair<MetaBean, TNPUserRegisterOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    @Override
    public Observable<Object> setPasswordAfterLogin(TNPUserSetPasswordInput tnpUserSetPasswordInput) {
        // Sends through setPasswordAfterLogin. updatePasswordBeforeLogin takes the same
        // TNPUserSetPasswordInput but uses a different service call.
        return TNPUserService.setPasswordAfterLogin(tnpUserSetPasswordInput)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    @Override
    public Observable<Object> setSwitchStatus(TNPUserSetPasswordInput tnpUserSetPasswordInput) {
        // Reuses TNPUserSetPasswordInput but calls updatePasswordProtectStatus, and the Object
        // payload passes through unchanged.
        return TNPUserService.updatePasswordProtectStatus(tnpUserSetPasswordInput)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVoiceCodeInput tnpUserGetVoiceCodeInput) {
        // Calls the service method spelled getVocieCode. Its result reuses the
        // TNPUserSendVCodeBeforeLoginOutput type.
        return TNPUserService.getVocieCode(tnpUserGetVoiceCodeInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput tnpUserLoginInput) {
        // Takes TNPUserSendVCodeBeforeLoginInput and passes it to sendVCodeAfterLogin, the only
        // after-login send call in this class.
        return TNPUserService.sendVCodeAfterLogin(tnpUserLoginInput)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>, Observable<TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Observable<TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>  resultBean) {
                        return toObservable(resultBean);
                    }
                });
    }

}
