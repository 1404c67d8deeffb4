/*
 * Wraps five certification endpoints on one service host as RxJava streams: sending an SMS code to
 * a user number or to a card's mobile, and checking a code alone, with a certificate number, or
 * against a card. Each method fills an input bean and posts it as JSON through the shared
 * ToonServiceRxWrapper. It then reshapes the resulting MetaBean-and-payload pair in map and hands
 * the pair to TrendsModelUtil.toObservable in flatMap to build the caller's stream. The send
 * methods drop the payload and emit an Object stream, while the check methods parse the payload
 * into an output bean with Gson.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyInput;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyOutput;
import com.syvero.toonauth.authentication.bean.CardSendIdentifyInput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class SmsCodeModel {
    /**
     * Host shared by every request here; each path constant below is posted against it.
     */
    private static final String domain = "api.certapply.service.example";
    private static final String url_sendSmsCode = "/user/common/sendSmsCode";//发送验证码接口
    private static final String url_validsmscode = "/user/common/validSmsCode";//验证短信验证码
    private static final String url_cardSendSmsCode = "/user/toonCard/sendSmsCodeToCardMobile";//会员卡发送手机验证码
    private static final String url_cardVerifySmsCode = "/user/toonCard/submitToonCardCertInfo";//会员卡发送手机验证码校验

    private static final String url_validSmsCodeAndCertNo="/user/common/validSmsCodeAndCertNo";//验证短信验证码和证件号


    public SmsCodeModel(){}

    /**
     * Requests an SMS code for the given user number; the response body is discarded, so only the
     * MetaBean reaches toObservable.
     */
    public Observable<Object> sendSmsCode(String toonNumber){
        SendSmsCodeInput input = new SendSmsCodeInput();
        input.setToonNo(toonNumber);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_sendSmsCode, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload is replaced by null, so callers of the send methods never
                        // receive a response body, only what toObservable makes of the MetaBean.
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                }).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Checks an SMS code for a user number and parses the response body into ValidSmsOutput.
     */
    public Observable<ValidSmsOutput> validSmsCode(String smsCode,String toonNo){
        ValidSmsCodeInput input = new ValidSmsCodeInput();
        input.setIdentifyCode(smsCode);
        input.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_validsmscode, input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,ValidSmsOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidSmsOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson =new Gson();
                        Type type = new TypeToken<ValidSmsOutput>(){}.getType();
                        // The payload's toString() is parsed as JSON text, so the payload must be
                        // non-null and print as JSON; a null payload throws here, and RxJava
                        // delivers that to the subscriber as onError.
                        ValidSmsOutput output = gson.fromJson(metaBeanObjectPair.second.toString(),type);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ValidSmsOutput>, Observable<ValidSmsOutput>>() {
                    @Override
                    public Observable<ValidSmsOutput> call(Pair<MetaBean, ValidSmsOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });

    }

    /**
     * 验证手机验证码和个人证件号
     */
    public Observable<ValidSmsOutput> validSmsCodeAndCertNo(String certificationNo,String smsCode,String toonNo){
        // Same flow as validSmsCode, but on the combined endpoint, with the certificate number
        // added to the same input bean type.
        ValidSmsCodeInput input = new ValidSmsCodeInput();
        input.setCertificationNo(certificationNo);
        input.setIdentifyCode(smsCode);
        input.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_validSmsCodeAndCertNo, input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,ValidSmsOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidSmsOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson =new Gson();
                        Type type = new TypeToken<ValidSmsOutput>(){}.getType();
                        // Same parsing rule as validSmsCode: a null or non-JSON payload fails
                        // inside map.
                        ValidSmsOutput output = gson.fromJson(metaBeanObjectPair.second.toString(),type);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ValidSmsOutput>, Observable<ValidSmsOutput>>() {
                    @Override
                    public Observable<ValidSmsOutput> call(Pair<MetaBean, ValidSmsOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });

    }

    /**
     * 发送会员卡手机验证码
     */
    public Observable<Object> cardSendSmsCode(String cardToken){
        // The card is identified only by its token; as in sendSmsCode, the response body is
        // replaced by null in map.
        CardSendIdentifyInput input = new CardSendIdentifyInput();
        input.setCardToken(cardToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_cardSendSmsCode, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                }).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * 验证会员卡手机验证码
     */
    public Observable<CardComiteIdentifyOutput> verifySmsCode(String cardToken,String identifyCode){
        // Submits the code together with the card token and parses the reply into
        // CardComiteIdentifyOutput.
        CardComiteIdentifyInput input = new CardComiteIdentifyInput();
        input.setIdentifyCode(identifyCode);
        input.setCardToken(cardToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_cardVerifySmsCode, input)
                .map(new Func1<Pair<MetaBean,Object>, Pair<MetaBean,CardComiteIdentifyOutput>>() {
                    @Override
                    public Pair<MetaBean, CardComiteIdentifyOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson =new Gson();
                        Type type = new TypeToken<CardComiteIdentifyOutput>(){}.getType();
                        // Parsing follows the other check methods, so the payload's string form
                        // must be JSON.
                        CardComiteIdentifyOutput output = gson.fromJson(metaBeanObjectPair.second.toString(),type);
                        return new Pair<>(metaBeanObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CardComiteIdentifyOutput>, Observable<CardComiteIdentifyOutput>>() {
                    @Override
                    public Observable<CardComiteIdentifyOutput> call(Pair<MetaBean, CardComiteIdentifyOutput> metaBeanValidSmsOutputPair) {
                        return TrendsModelUtil.toObservable(metaBeanValidSmsOutputPair);
                    }
                });
    }
}
