/*
 * Extends LoginUtils so that a person token is stored whenever saved login or register data
 * carries one. It also offers four static helpers that fetch such a token by password,
 * verification code, pre-login code check or secret question. Each helper builds an input form
 * from its arguments, the stored device id and app or device info, and passes it to a new
 * GetPersonTokenModel. It runs the request on the io scheduler and reports to the given callback
 * on the Android main thread. The returned Subscription is the caller's handle for cancelling the
 * request, for example when a screen is destroyed.
 */
package com.syvero.user.login.util;

import android.util.Log;

import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginInput;
import com.syvero.user.common.tnp.TNPUserLoginOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.login.bean.TNPUserLoginWithPTokenOutput;
import com.syvero.user.login.bean.TNPUserRegisterWithPTokenOutput;
import com.syvero.user.login.model.GetPersonTokenModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BJLoginUtils extends LoginUtils{

    /**
     * Callback for the two login-style helpers; onSuccess gets the login output that carries the
     * person token.
     */
    public interface IOnGetPersonToken{
        void onError(Throwable e);
        void onSuccess(TNPUserLoginWithPTokenOutput personTokenInfo);
    }

    /**
     * Callback for the check-based helpers, whose result is the register-style output carrying the
     * person token.
     */
    public interface IOnGetPersonTokenWithCheck{
        void onError(Throwable e);
        void onSuccess(TNPUserRegisterWithPTokenOutput personTokenInfo);
    }

    @Override
    public void setUserLoginData(TNPUserLoginOutput userLoginData, String telCode) {
        // The base class stores the login data first, and only then is the token saved. Plain
        // TNPUserLoginOutput instances skip the token step entirely.
        super.setUserLoginData(userLoginData, telCode);
        if (userLoginData instanceof TNPUserLoginWithPTokenOutput) {
            TNPUserLoginWithPTokenOutput output = (TNPUserLoginWithPTokenOutput) userLoginData;
            Log.e("Samsara:", "setUserLoginData获取到PersonToken");
            BJSharedPreferencesUtil.getInstance().putPersonToken(output.getPersonToken());
        }
    }

    @Override
    public void setRegisterData(TNPUserRegisterOutput data) {
        // Same pattern as setUserLoginData: only a TNPUserRegisterWithPTokenOutput adds a token
        // write after the base save.
        super.setRegisterData(data);
        if (data instanceof TNPUserRegisterWithPTokenOutput) {
            TNPUserRegisterWithPTokenOutput output = (TNPUserRegisterWithPTokenOutput) data;
            Log.e("Samsara:", "setRegisterData获取到PersonToken");
            BJSharedPreferencesUtil.getInstance().putPersonToken(output.getPersonToken());
        }
    }

    /**
     * Password login that returns a person token; _telCode and _phone may be empty strings, which
     * makes the stored values be used instead.
     */
    public static Subscription getPersonToken(String _telCode, String _phone,
                                              String password,
                                              IOnGetPersonToken callback) {
        // Only an exact empty string triggers the fallback; a null argument is passed on as null.
        // For example, ("", "", pwd) uses the stored tele code and mobile, while ("86", "", pwd)
        // keeps "86" and uses only the stored mobile.
        String telCode = "".equals(_telCode) ? getTeleCode() : _telCode;
        String phone = "".equals(_phone) ? getPhoneNum() : _phone;
        // The one stored device id fills uuid, imei and deviceToken alike.
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        TNPUserLoginInput tnpUserLoginInputForm = new TNPUserLoginInput();
        tnpUserLoginInputForm.setMobile(phone);
        tnpUserLoginInputForm.setUuid(deviceId);
        tnpUserLoginInputForm.setImei(deviceId);
        tnpUserLoginInputForm.setDeviceToken(deviceId);
        tnpUserLoginInputForm.setPassword(password);
        tnpUserLoginInputForm.setDeviceName(SysUtils.getDeviceName());
        tnpUserLoginInputForm.setChannel(AppInfoUtil.getChannel());
        tnpUserLoginInputForm.setTeleCode(telCode);
        // subscribeOn moves the network work onto the io pool, and observeOn delivers the results
        // on the main thread, so callbacks may touch views.
        Subscription subscription = new GetPersonTokenModel().getPersontoken(tnpUserLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginWithPTokenOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback is optional; with null, the request still runs and its
                        // result is dropped.
                        if(null != callback){
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(TNPUserLoginWithPTokenOutput result) {
                        if(null != callback){
                            callback.onSuccess(result);
                        }
                    }

                });
        return subscription;
    }

    public static Subscription getPersonTokenWithVCode(String _telCode,String _phone,String vcode,
                                        IOnGetPersonToken callback){
        String telCode = "".equals(_telCode) ? getTeleCode() : _telCode;
        String phone = "".equals(_phone) ? getPhoneNum() : _phone;
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        TNPUserLoginInput tnpUserLoginInputForm = new TNPUserLoginInput();
        tnpUserLoginInputForm.setMobile(phone);
        tnpUserLoginInputForm.setUuid(deviceId);
        // The verification code goes into the password field; apart from that, the form is built
        // as in getPersonToken and sent through getPersontokenWithVCode.
        tnpUserLoginInputForm.setPassword(vcode);
        tnpUserLoginInputForm.setDeviceToken(deviceId);
        tnpUserLoginInputForm.setDeviceName(SysUtils.getDeviceName());
        tnpUserLoginInputForm.setImei(deviceId);
        tnpUserLoginInputForm.setChannel(AppInfoUtil.getChannel());
        tnpUserLoginInputForm.setTeleCode(telCode);
        Subscription subscription = new GetPersonTokenModel().getPersontokenWithVCode(tnpUserLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserLoginWithPTokenOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != callback){
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(TNPUserLoginWithPTokenOutput result) {
                        if(null != callback){
                            callback.onSuccess(result);
                        }
                    }

                });
        return subscription;
    }

    /**
     * Checks a verification code before login; type is passed through to the form unchanged, and
     * the result comes back as register-style output.
     */
    public static Subscription getPersonTokenWithCheck(String _telCode,String _phone,String vcode,String type,
                                                       IOnGetPersonTokenWithCheck callback){
        String telCode = "".equals(_telCode) ? getTeleCode() : _telCode;
        String phone = "".equals(_phone) ? getPhoneNum() : _phone;
        String deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        TNPUserCheckVCodeBeforeLoginInput input = new TNPUserCheckVCodeBeforeLoginInput();
        input.setUuid(deviceId);
        input.setDeviceToken(deviceId);
        input.setDeviceName(SysUtils.getDeviceName());
        input.setImei(deviceId);
        // The numeric app type constant is turned into a string by concatenating it with an empty
        // string.
        input.setFromWhere(ToonMetaData.TOON_APP_TYPE + "");
        input.setChannel(AppInfoUtil.getChannel());
        input.setMobile(phone);
        input.setMobileVerfiyCode(vcode);
        input.setType(type);
        input.setTeleCode(telCode);
        Subscription subscription = new GetPersonTokenModel().checkAuthCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterWithPTokenOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if( null != callback){
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(TNPUserRegisterWithPTokenOutput result) {
                        if (null != callback) {
                            callback.onSuccess(result);
                        }
                    }
                });
        return subscription;
    }

    /**
     * Unlike the other helpers, the mobile always comes from stored preferences, and telecode is
     * used as given with no fallback when it is empty.
     */
    public static Subscription getPersonTokenByCheckQuestion(String telecode, String secretQuestion,
                                                      IOnGetPersonTokenWithCheck callback){
        TNPUserCheckSecretQuestionInput userSecretQuestionLoginInputForm = new TNPUserCheckSecretQuestionInput();
        userSecretQuestionLoginInputForm.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        userSecretQuestionLoginInputForm.setTeleCode(telecode);
        userSecretQuestionLoginInputForm.setSecretQuestion(secretQuestion);
        Subscription subscription = new GetPersonTokenModel().checkQuestion(userSecretQuestionLoginInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserRegisterWithPTokenOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != callback){
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(TNPUserRegisterWithPTokenOutput result) {
                        if(null != callback){
                            callback.onSuccess(result);
                        }
                    }
                });
        return subscription;
    }

    /**
     * Stored tele code, read afresh on each call; used as the fallback for an empty telCode
     * argument.
     */
    private static String getTeleCode(){
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    private static String getPhoneNum(){
        return SharedPreferencesUtil.getInstance().getMobile();
    }
}
