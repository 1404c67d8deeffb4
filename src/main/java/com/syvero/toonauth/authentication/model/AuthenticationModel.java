/*
 * Wraps the certification service's HTTP calls as typed RxJava Observables. Each method builds a
 * request bean and a fresh person-token header, then sends them through the shared
 * ToonServiceRxWrapper singleton. The wrapper returns a pair of meta and raw body. Gson turns the
 * body into the method's output bean, which is paired again with the same meta and passed to
 * TrendsModelUtil.toObservable, whose Observable is returned. All calls but one POST JSON to a
 * fixed domain; the e-card status query GETs from a domain chosen at call time.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPQueryEcardStatusInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthenticationInfoContract;
import com.syvero.toonauth.authentication.utils.PersonTokenHeaderFactor;

import java.net.URLEncoder;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no instance fields, only static constants, so calls on one instance do not affect each
 * other.
 */
public class AuthenticationModel implements AuthenticationInfoContract.Model {

    /**
     * Passed as the domain argument alongside each relative path below, except
     * url_queryEcardStatus, which is appended to getCardDomain() instead.
     */
    private static final String new_domain = "cert-service.example";//新认证
    private static final String url_newQueryUserAuditInfo = "/autoAudit/queryUserAuditInfo";//新认证查询个人认证资料
    private static final String url_newQueryUserAuditStatus = "/autoAudit/queryUserAuditStatus";//新认证查询个人认证状态
    private static final String url_sendSmsCodeToBankMobile = "/user/common/sendSmsCodeToBankMobile";//新认证发送验证码
    private static final String url_submitBankCertInfo = "/user/auto/submitBankCertInfo";//新认证提交绑卡信息
    private static final String url_checkBankInfo = "/user/auto/checkBankInfo";//新认证验证
    private static final String url_toonCard_checkBankInfo = "/user/toonCard/checkBankInfo";//新认证真名toon卡验证
    private static final String url_queryEcardStatus = "/native/ecard/queryEcardIcons";//查询二代名片状态

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain,
                url_newQueryUserAuditInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    // The body arrives as an Object, so it is turned into a string and parsed
                    // again; the anonymous TypeToken subclass carries the target type to Gson.
                    TNPUserNewAuditInfo result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<TNPUserNewAuditInfo>() {
                            }.getType());
                    // The response meta is kept beside the parsed bean so
                    // TrendsModelUtil.toObservable receives both parts.
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanTNPUserAuditInfoPair -> TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair));
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain,
                url_newQueryUserAuditStatus, input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    TNPUserNewAuditStatus result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<TNPUserNewAuditStatus>() {
                            }.getType());
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanAuthenticationInfoPair -> TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair));
    }

    private String getCardDomain() {
        String domain;
        String toondomain = ToonMetaData.TOON_DOMAIN;

        // The manifest meta-data "cards_url" names the service; the fixed addresses below are the
        // defaults.
        String url = AppContextUtils.getStringMetaData("cards_url");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank meta-data entry
        // falls through to the fixed addresses.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        if (toondomain.equals("t100.")) {
            domain = "https://cards-test-a.example";
            return domain;
        } else if (toondomain.equals("p100.")) {
            domain = "https://cards-test-b.example";
            return domain;
        } else {
            domain = "https://cards.example";
            return domain;
        }
    }

    public Observable<AuthenticationCardBean> queryEcardStatus(String toonCode) {
        TNPQueryEcardStatusInput input = new TNPQueryEcardStatusInput();
        // The one-argument URLEncoder.encode uses the platform default charset, so the stored toon
        // code is already percent-encoded before it reaches the wrapper.
        String encodeStr = URLEncoder.encode(toonCode);
        input.setToonCode(encodeStr);
        // The domain argument is empty because the second argument already holds the full address,
        // which getCardDomain() rebuilds on every call.
        return ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader("",
                getCardDomain() + url_queryEcardStatus,
                input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    AuthenticationCardBean result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<AuthenticationCardBean>() {
                            }.getType());
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanAuthenticationInfoPair -> TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair));
    }


    /**
     * Posts the caller's input bean as given, with no fields added; checkBankInfoForToonCard is
     * identical except for its path.
     */
    public Observable<CheckBankInfoOutput> checkBankInfo(CheckBankInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain,
                url_checkBankInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    CheckBankInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<CheckBankInfoOutput>() {
                            }.getType());
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanAuthenticationInfoPair -> TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair));
    }

    /**
     * Shares the CheckBankInfoOutput parsing with checkBankInfo, so both responses must fit that
     * bean.
     */
    public Observable<CheckBankInfoOutput> checkBankInfoForToonCard(CheckBankInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain,
                url_toonCard_checkBankInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    CheckBankInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<CheckBankInfoOutput>() {
                            }.getType());
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanAuthenticationInfoPair -> TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair));
    }

    /**
     * The reply is parsed into SubmitBankCertInfoOutput, the same bean submitBankCertInfo uses, so
     * a change to that class affects both calls.
     */
    public Observable<SubmitBankCertInfoOutput> sendSmsCodeToBankMobile(SendSmsCodeToBankMobileInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain,
                url_sendSmsCodeToBankMobile, input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    SubmitBankCertInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<SubmitBankCertInfoOutput>() {
                            }.getType());
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanAuthenticationInfoPair -> TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair));
    }

    /**
     * Like the other POST methods, this one builds a new header through PersonTokenHeaderFactor
     * for each call rather than reusing one.
     */
    public Observable<SubmitBankCertInfoOutput> submitBankCertInfo(SubmitBankCertInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain,
                url_submitBankCertInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(metaBeanObjectPair -> {
                    SubmitBankCertInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                            new TypeToken<SubmitBankCertInfoOutput>() {
                            }.getType());
                    return new Pair<>(metaBeanObjectPair.first, result);
                }).flatMap(metaBeanAuthenticationInfoPair -> TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair));
    }
}
