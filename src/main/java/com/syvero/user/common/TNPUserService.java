/*
 * Turns the user service's account, verification, profile and settings endpoints into static
 * RxJava 1 Observables. Each method that builds a request hands the shared domain, one path and
 * the caller's input form to the ToonServiceRxWrapper singleton, using either addGetStringRequest
 * or addPostJsonRequest. It then maps each emitted Pair of MetaBean and raw body into a new Pair
 * whose second element is the body parsed by JsonConversionUtil into the method's result type. The
 * MetaBean is passed on untouched, so callers read response meta from first and data from second.
 * The trailing methods build no request and forward to other service classes, giving callers one
 * entry point.
 */
package com.syvero.user.common;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPAPICommonSettingResult;
import com.syvero.user.common.tnp.TNPConfigsInput;
import com.syvero.user.common.tnp.TNPConfigsOutput;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;
import com.syvero.user.common.tnp.TNPUserBirthdayInput;
import com.syvero.user.common.tnp.TNPUserCheckBirthdayInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoOutput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionOutput;
import com.syvero.user.common.tnp.TNPUserDeleteCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserDeleteCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserDeviceInfoInput;
import com.syvero.user.common.tnp.TNPUserFeedBackInput;
import com.syvero.user.common.tnp.TNPUserFeedBackOutput;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinInput;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinOutput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusInput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusOutput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoOutput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionOutput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserGetVoiceCodeInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserLogoutInput;
import com.syvero.user.common.tnp.TNPUserRegisterInput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.common.tnp.TNPUserUpdateCommonSettingInput;
import com.syvero.user.common.tnp.TNPUserUpdateEmailInput;
import com.syvero.user.common.tnp.TNPUserUpdateMobileInput;
import com.syvero.user.common.tnp.TNPUserUpdateSecretQuestionInput;
import com.syvero.user.common.tnp.TnpUserGetFunDescInput;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqApp;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Has no instance state: every field and method is static, so callers invoke the methods on the
 * class itself without creating an instance.
 */
public class TNPUserService {
    // Configured user service host, or the default one when the setting is empty
    public final static String domain = TextUtils.isEmpty(ToonConfigs.getInstance().getString("net_user_domain", "api.host.example"))
            ? "api.host.example" :
            ToonConfigs.getInstance().getString("net_user_domain", "api.host.example");

    /**
     * Paths here are relative; each is passed to the wrapper as a separate argument next to
     * domain. With the default host, logout goes to api.host.example with path /user/logout.
     * Several paths end in New, WithSecret or WithSafeCode while the matching method names do not,
     * so look up a route by the string value.
     */
    private final static String url_checkRegisterBeforeLoginNew = "/user/checkRegisterBeforeLoginNew";
    private final static String url_sendVCodeBeforeLogin = "/user/sendVCodeBeforeLogin";
    private final static String url_checkVCodeBeforeLoginNew = "/user/checkVCodeBeforeLoginNew";
    /**
     * Used by safeCheckCode, not by a method carrying this constant's name.
     */
    private final static String url_checkVCodeAfterLoginWithSecret = "/user/checkVCodeAfterLoginWithSecret";
    private final static String url_registerWithPasswordNew = "/user/registerWithPasswordNew";
    private final static String url_sendVCodeToEmail = "/user/sendVCodeToEmail";
    private final static String url_updatePasswordBeforeLoginNew = "/user/updatePasswordBeforeLoginNew";
    private final static String url_checkBirthday = "/user/checkBirthday";
    private final static String url_getSecretQuestion = "/user/getSecretQuestion";
    private final static String url_checkSecretQuestionNew = "/user/checkSecretQuestionNew";
    private final static String url_checkPasswordBeforeLogin = "/user/checkPasswordBeforeLogin";
    private final static String url_loginWithVCode = "/user/loginWithVCode";
    private final static String url_loginWithPassword = "/user/loginWithPassword";
    private final static String url_logout = "/user/logout";
    private final static String url_getEmailStatus = "/user/getEmailStatus";
    /**
     * The path ends in WithSafeCode, which neither this constant's name nor updateSecretQuestion
     * shows; the string is the route actually called.
     */
    private final static String url_updateSecretQuestion = "/user/updateSecretQuestionWithSafeCode";
    private final static String url_setPasswordAfterLogin = "/user/setPasswordAfterLogin";
    private final static String url_updatePasswordProtectStatus = "/user/updatePasswordProtectStatus";
    private final static String url_checkPasswordAfterLogin = "/user/checkPasswordAfterLogin";
    private final static String url_updateEmail = "/user/updateEmail";
    private final static String url_getListAllSecretQuestion = "/user/getListAllSecretQuestion";
    private final static String url_updatePasswordAfterLogin = "/user/updatePasswordAfterLogin";
    /**
     * The route is updateMobileWithSecret even though the constant and updateMobile drop the
     * suffix.
     */
    private final static String url_updateMobile = "/user/updateMobileWithSecret";
    private final static String url_sendVCodeAfterLogin = "/user/sendVCodeAfterLogin";
    private final static String url_createCommonInfo = "/user/createCommonInfo";
    private final static String url_getListCommonInfo = "/user/getListCommonInfo";
    private final static String url_deleteCommonInfo = "/user/deleteCommonInfo";
    private final static String url_updateCommonInfo = "/user/updateCommonInfo";
    private final static String url_getListCommonPosition = "/user/getListCommonPosition";
    private final static String url_createCommonPosition = "/user/createCommonPosition";
    private final static String url_updateCommonPosition = "/user/updateCommonPosition";
    private final static String url_deleteCommonPosition = "/user/deleteCommonPosition";
    /**
     * The only path sent with a null input form, because getCommonSetting takes no parameters.
     */
    private final static String url_getCommonSetting = "/user/getCommonSetting";
    private final static String url_updateCommonSetting = "/user/updateCommonSetting";
    /**
     * Used only by getVocieCode; the path name and the method name share nothing, so search by
     * this constant when tracing that call.
     */
    private final static String url_PhoneNumber = "/user/PhoneNumber";
    private final static String url_updateDeviceInfo = "/user/updateDeviceInfo";

    /**
     * Issues a GET-string request through the wrapper and parses the body into
     * TNPUserCheckRegisterBeforeLoginOutput. The returned Observable is the wrapper's Observable
     * with one map step added, so each upstream emission yields exactly one mapped Pair and
     * upstream errors pass straight through.
     */
    public static Observable<Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>> checkRegisterBeforeLogin(TNPUserCheckRegisterBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_checkRegisterBeforeLoginNew, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>>() {
                    // RxJava 1 Func1: call runs once per emitted Pair, on the thread that delivers
                    // the upstream emission, because no scheduler is set here.
                    @Override
                    public Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The raw body is turned back into text with toString before parsing. If
                        // second were null, toString would throw NullPointerException, and
                        // RxJava's map routes a thrown exception to the subscriber's onError
                        // instead of emitting a Pair.
                        TNPUserCheckRegisterBeforeLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserCheckRegisterBeforeLoginOutput.class);

                        // Reuses the wrapper's MetaBean as first, so the caller can see the
                        // server's response meta next to the parsed result.
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request whose body is parsed into TNPUserSendVCodeBeforeLoginOutput. sendVCodeToEmail,
     * sendVCodeAfterLogin and getVocieCode parse into the same class, so changing that class
     * affects all four calls.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> sendVCodeBeforeLogin(TNPUserSendVCodeBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_sendVCodeBeforeLogin, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserSendVCodeBeforeLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserSendVCodeBeforeLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the form as JSON and parses the reply into TNPUserRegisterOutput, the same type used
     * by safeCheckCode, registerWithPassword and checkSecretQuestion. A change to that output
     * class touches all four.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> checkVCodeBeforeLogin(TNPUserCheckVCodeBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_checkVCodeBeforeLoginNew, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserRegisterOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserRegisterOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserRegisterOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Takes the same input type and yields the same output type as checkVCodeBeforeLogin. The only
     * difference is the path, checkVCodeAfterLoginWithSecret, so the caller picks the flow by
     * picking the method.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> safeCheckCode(TNPUserCheckVCodeBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_checkVCodeAfterLoginWithSecret, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserRegisterOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserRegisterOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserRegisterOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the registration form as JSON to the registerWithPasswordNew path and returns the
     * parsed TNPUserRegisterOutput alongside the response MetaBean.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> registerWithPassword(TNPUserRegisterInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_registerWithPasswordNew, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserRegisterOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserRegisterOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserRegisterOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Uses the same input and output classes as sendVCodeBeforeLogin and also sends a GET. Only
     * the path differs, so the email target depends on what the caller puts in the form.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> sendVCodeToEmail(TNPUserSendVCodeBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_sendVCodeToEmail, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserSendVCodeBeforeLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserSendVCodeBeforeLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Shares TNPUserSetPasswordInput with setPasswordAfterLogin, updatePasswordProtectStatus and
     * updatePasswordAfterLogin. The body is parsed only as Object, so no typed data comes back and
     * the MetaBean carries the outcome.
     */
    public static Observable<Pair<MetaBean, Object>> updatePasswordBeforeLogin(TNPUserSetPasswordInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updatePasswordBeforeLoginNew, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parsing with Object.class keeps the body in whatever untyped form
                        // JsonConversionUtil yields. Callers must not cast second to a specific
                        // bean.
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request with TNPUserCheckBirthdayInput and an untyped Object result.
     * checkBirthdayReturnSafeCode differs: it takes TNPUserBirthdayInput and parses the body as a
     * String.
     */
    public static Observable<Pair<MetaBean, Object>> checkBirthday(TNPUserCheckBirthdayInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_checkBirthday, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request that parses the body into a single TNPUserGetSecretQuestionOutput.
     * getListAllSecretQuestion fetches the full list instead.
     */
    public static Observable<Pair<MetaBean, TNPUserGetSecretQuestionOutput>> getSecretQuestion(TNPUserGetSecretQuestionInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getSecretQuestion, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserGetSecretQuestionOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserGetSecretQuestionOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserGetSecretQuestionOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserGetSecretQuestionOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the answers as JSON to checkSecretQuestionNew and parses the reply into
     * TNPUserRegisterOutput, the same type the verification-code checks return.
     */
    public static Observable<Pair<MetaBean, TNPUserRegisterOutput>> checkSecretQuestion(TNPUserCheckSecretQuestionInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_checkSecretQuestionNew, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserRegisterOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserRegisterOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserRegisterOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserRegisterOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request issued before login. It parses into TNPUserCheckPasswordBeforeLoginOutput, a
     * different class from the after-login check's output, so the two results cannot be swapped.
     */
    public static Observable<Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput>> checkPasswordBeforeLogin(TNPUserCheckPasswordBeforeLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_checkPasswordBeforeLogin, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserCheckPasswordBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserCheckPasswordBeforeLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserCheckPasswordBeforeLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * loginWithVCode and loginWithPassword take the same TNPUserLoginInput and return the same
     * TNPUserLoginOutput. Only the path differs, so the method the caller chooses decides which
     * login route the form goes to.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginOutput>> loginWithVCode(TNPUserLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_loginWithVCode, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Same input, output and parsing as loginWithVCode; the only difference is the
     * loginWithPassword path.
     */
    public static Observable<Pair<MetaBean, TNPUserLoginOutput>> loginWithPassword(TNPUserLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_loginWithPassword, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the logout form as JSON. The body is parsed only as Object, so the caller judges the
     * outcome from the MetaBean in first.
     */
    public static Observable<Pair<MetaBean, Object>> logout(TNPUserLogoutInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_logout, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request with parameter named input rather than inputForm. It parses the body into
     * TNPUserGetEmailStatusOutput.
     */
    public static Observable<Pair<MetaBean, TNPUserGetEmailStatusOutput>> getEmailStatus(TNPUserGetEmailStatusInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getEmailStatus, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserGetEmailStatusOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserGetEmailStatusOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserGetEmailStatusOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserGetEmailStatusOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts to the WithSafeCode route, so the input form is what carries whatever that route
     * requires. The result is untyped.
     */
    public static Observable<Pair<MetaBean, Object>> updateSecretQuestion(TNPUserUpdateSecretQuestionInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateSecretQuestion, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts a TNPUserSetPasswordInput to setPasswordAfterLogin. The input class is shared with the
     * before-login update, so fields meant for one flow are also present in the other.
     */
    public static Observable<Pair<MetaBean, Object>> setPasswordAfterLogin(TNPUserSetPasswordInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_setPasswordAfterLogin, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Reuses TNPUserSetPasswordInput even though this path changes a protection status rather than
     * a password. The reply is parsed only as Object.
     */
    public static Observable<Pair<MetaBean, Object>> updatePasswordProtectStatus(TNPUserSetPasswordInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updatePasswordProtectStatus, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request parsed into TNPUserCheckPasswordAfterLoginOutput, kept separate from the
     * before-login check's output type.
     */
    public static Observable<Pair<MetaBean, TNPUserCheckPasswordAfterLoginOutput>> checkPasswordAfterLogin(TNPUserCheckPasswordAfterLoginInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_checkPasswordAfterLogin, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserCheckPasswordAfterLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserCheckPasswordAfterLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserCheckPasswordAfterLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserCheckPasswordAfterLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the email change as JSON; the reply is untyped, so success is read from the MetaBean.
     */
    public static Observable<Pair<MetaBean, Object>> updateEmail(TNPUserUpdateEmailInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateEmail, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * The only method here that parses a list. The Pair's second element is a List of
     * TNPUserGetListAllSecretQuestionOutput rather than a single bean.
     */
    public static Observable<Pair<MetaBean, List<TNPUserGetListAllSecretQuestionOutput>>> getListAllSecretQuestion(TNPUserGetListAllSecretQuestionInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getListAllSecretQuestion, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPUserGetListAllSecretQuestionOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPUserGetListAllSecretQuestionOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // fromJsonList takes the element class and reads the body as a list of
                        // elements. Switching to fromJson would not match the declared List result
                        // type.
                        List<TNPUserGetListAllSecretQuestionOutput> result = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(),
                                TNPUserGetListAllSecretQuestionOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the same TNPUserSetPasswordInput type as setPasswordAfterLogin, but to
     * updatePasswordAfterLogin, and also returns an untyped result.
     */
    public static Observable<Pair<MetaBean, Object>> updatePasswordAfterLogin(TNPUserSetPasswordInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updatePasswordAfterLogin, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts to updateMobileWithSecret, despite the shorter method name, and parses the reply only
     * as Object.
     */
    public static Observable<Pair<MetaBean, Object>> updateMobile(TNPUserUpdateMobileInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateMobile, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request with the before-login input and output classes, sent to the after-login path.
     * Only the path tells this apart from sendVCodeBeforeLogin.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> sendVCodeAfterLogin(TNPUserSendVCodeBeforeLoginInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_sendVCodeAfterLogin, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserSendVCodeBeforeLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserSendVCodeBeforeLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts new common info as JSON and parses the reply into TNPUserCreateCommonInfoOutput.
     * Unlike the update and delete calls, it returns typed data.
     */
    public static Observable<Pair<MetaBean, TNPUserCreateCommonInfoOutput>> createCommonInfo(TNPUserCreateCommonInfoInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_createCommonInfo, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserCreateCommonInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserCreateCommonInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserCreateCommonInfoOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserCreateCommonInfoOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request that parses the body into one TNPUserGetListCommonInfoOutput object rather than
     * using fromJsonList. Any list is therefore held inside that output class.
     */
    public static Observable<Pair<MetaBean, TNPUserGetListCommonInfoOutput>> getListCommonInfo(TNPUserGetListCommonInfoInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getListCommonInfo, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserGetListCommonInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserGetListCommonInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserGetListCommonInfoOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserGetListCommonInfoOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the delete form as JSON; the reply is untyped.
     */
    public static Observable<Pair<MetaBean, Object>> deleteCommonInfo(TNPUserDeleteCommonInfoInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_deleteCommonInfo, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET request that, like getListCommonInfo, parses into a single wrapper object, here
     * TNPUserGetListCommonPositionOutput.
     */
    public static Observable<Pair<MetaBean, TNPUserGetListCommonPositionOutput>> getListCommonPosition(TNPUserGetListCommonPositionInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getListCommonPosition, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserGetListCommonPositionOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserGetListCommonPositionOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserGetListCommonPositionOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserGetListCommonPositionOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts a new position as JSON and returns typed TNPUserCreateCommonPositionOutput.
     * updateCommonPosition takes the same input class but returns Object.
     */
    public static Observable<Pair<MetaBean, TNPUserCreateCommonPositionOutput>> createCommonPosition(TNPUserCreateCommonPositionInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_createCommonPosition, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserCreateCommonPositionOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserCreateCommonPositionOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserCreateCommonPositionOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserCreateCommonPositionOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Reuses TNPUserCreateCommonPositionInput for updates, so the create form's fields are what
     * the update path receives. The result is untyped.
     */
    public static Observable<Pair<MetaBean, Object>> updateCommonPosition(TNPUserCreateCommonPositionInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateCommonPosition, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the position delete form as JSON and parses the reply only as Object.
     */
    public static Observable<Pair<MetaBean, Object>> deleteCommonPosition(TNPUserDeleteCommonPositionInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_deleteCommonPosition, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Takes no parameters and passes null as the input form to the wrapper. It parses the body
     * into TNPAPICommonSettingResult, which is the read side paired with updateCommonSetting.
     */
    public static Observable<Pair<MetaBean, TNPAPICommonSettingResult>> getCommonSetting(){
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain,url_getCommonSetting,null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAPICommonSettingResult>>() {
                    @Override
                    public Pair<MetaBean, TNPAPICommonSettingResult> call(Pair<MetaBean, Object> data) {
                        TNPAPICommonSettingResult result = JsonConversionUtil.fromJson(data.second.toString(),
                                TNPAPICommonSettingResult.class);
                        // Spells out the Pair type arguments instead of using the diamond. The
                        // result is the same as in the other methods.
                        return new Pair<MetaBean, TNPAPICommonSettingResult>(data.first,result);
                    }
                });
    }

    /**
     * Posts the settings change as JSON; the reply is untyped, so callers that need the new values
     * can call getCommonSetting again.
     */
    public static Observable<Pair<MetaBean, Object>> updateCommonSetting(TNPUserUpdateCommonSettingInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateCommonSetting, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> data) {
                        Object result = JsonConversionUtil.fromJson(data.second.toString(),
                                Object.class);
                        return new Pair<MetaBean, Object>(data.first,result);
                    }
                });
    }

    /**
     * Takes the TNPUserCommonInfo bean directly rather than an Input form class, so the bean's
     * fields are what gets posted to updateCommonInfo.
     */
    public static Observable<Pair<MetaBean, Object>> updateCommonInfo(TNPUserCommonInfo inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateCommonInfo, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts to the PhoneNumber path and parses the reply into the same
     * TNPUserSendVCodeBeforeLoginOutput used by the text verification-code calls.
     */
    public static Observable<Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>> getVocieCode(TNPUserGetVoiceCodeInput inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_PhoneNumber, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserSendVCodeBeforeLoginOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserSendVCodeBeforeLoginOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                TNPUserSendVCodeBeforeLoginOutput.class);

                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Posts the device info form as JSON and parses the reply only as Object.
     */
    public static Observable<Pair<MetaBean, Object>> updateDeviceInfo(TNPUserDeviceInfoInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain, url_updateDeviceInfo,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                Object.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * The path is an inline literal, not one of the constants above, so it will not show up when
     * searching the url_ fields. The body is parsed as a String.
     */
    public static Observable<Pair<MetaBean, String>> setBirthdayReturnSafeCode(TNPUserBirthdayInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain,"/user/setBirthdayReturnSafeCode",input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // fromJson with String.class makes second a String. Callers of the three
                        // birthday safe-code methods therefore get text, not a bean.
                        String result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                String.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * GET variant using the same TNPUserBirthdayInput as the set and reset calls. It also writes
     * its path inline and parses the reply as a String.
     */
    public static Observable<Pair<MetaBean,String>> checkBirthdayReturnSafeCode(TNPUserBirthdayInput input){
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain,"/user/checkBirthdayReturnSafeCode",input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                String.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }


    /**
     * Posts TNPUserBirthdayInput to an inline resetBirthdayWithSafeCode path and yields the reply
     * as a String.
     */
    public static Observable<Pair<MetaBean,String>> resetBirthdayWithSafeCode(TNPUserBirthdayInput input){
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain,"/user/resetBirthdayWithSafeCode",input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                String.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Builds no request here. It returns TNPThemeService's Observable unchanged, so domain and the
     * mapping used above do not apply.
     */
    public static Observable<Pair<MetaBean, TNPUserGetDesktopSkinOutput>> getDesktopSkin(TNPUserGetDesktopSkinInput inputForm) {
        return TNPThemeService.getDesktopSkin(inputForm);
    }

    /**
     * Forwards to TNPCamsService.check and returns its Observable as is.
     */
    public static Observable<Pair<MetaBean, TNPOnlineVersion>> check(TNPOnlineVersionInputForm input) {
        return TNPCamsService.check(input);
    }

    /**
     * Takes no input and forwards to TNPCamsService. The Pair holds a list of
     * TnpUserGetFunDescInput as its data.
     */
    public static Observable<Pair<MetaBean, List<TnpUserGetFunDescInput>>> getFunDesc() {
        return TNPCamsService.getFunDesc();
    }

    /**
     * Forwards to TNPOperationPlatformService. It is the only method here whose Observable emits
     * the output bean directly rather than a Pair with a MetaBean.
     */
    public static Observable<TNPUserFeedBackOutput> saveFeedback(TNPUserFeedBackInput input) {
        return TNPOperationPlatformService.saveFeedback(input);
    }

    /**
     * Forwards the SysFaq to TNPOperationPlatformService and returns a Pair holding SysFaqApp.
     */
    public static Observable<Pair<MetaBean, SysFaqApp>> getFaqFiledConfig(SysFaq faq){
        return TNPOperationPlatformService.getFaqFiledConfig(faq);
    }

    /**
     * Forwards the same SysFaq type to TNPOperationPlatformService; the Pair's second element is
     * untyped.
     */
    public static Observable<Pair<MetaBean, Object>> updateSysFaqYesNoCount(SysFaq faq){
        return TNPOperationPlatformService.updateSysFaqYesNoCount(faq);
    }
    /**
     * Forwards to TNPConfigsService.getListConfigParam, passing the input through unchanged.
     */
    public static Observable<Pair<MetaBean, TNPConfigsOutput>> getListConfigParam(TNPConfigsInput input) {
        return TNPConfigsService.getListConfigParam(input);
    }
}
