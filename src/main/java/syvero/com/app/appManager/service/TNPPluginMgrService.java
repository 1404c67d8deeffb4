/*
 * Builds the network requests for app authorization and app info as Observables through
 * ToonServiceRxWrapper. Every method sends the input form to a host plus path. It then maps the
 * resulting Pair by turning the raw body into a string and parsing it with Gson into the wanted
 * type, passing the MetaBean status through untouched. Status codes are not checked here;
 * AppMgrModel does that. The two authorization calls look up their host through DomainUrlConfig,
 * while the info calls use the fixed domain constant.
 */
package syvero.com.app.appManager.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

import syvero.com.app.appManager.bean.TNPAddInfoByIdOutput;
import syvero.com.app.appManager.bean.TNPInfoByAppIdInput;
import syvero.com.app.appManager.bean.TNPInfoOpenAppInput;
import syvero.com.app.appManager.bean.TNPInfoOpenAppOutput;
import syvero.com.app.appManager.bean.TNPOauthAuthorizeInput;
import syvero.com.app.appManager.bean.TNPOpenAppInfoByIdOutput;
import syvero.com.app.appManager.bean.TNPOrgOauthAuthorizeInput;
import syvero.com.app.configs.DomainUrlConfig;

/**
 * 　插件管理服务类
 */

public class TNPPluginMgrService {

    //获取域名
    private static final String domain = "api.app.example";
    /**
     * Host names passed to DomainUrlConfig together with the matching configuration key below.
     */
    private static final String LOTCAL_TNPPLUGINSERVICE_OAUTHDOMAIN = "api.oauth.example";
    private static final String LOTCAL_TNPPLUGINSERVICE_ORGOAUTHDOMAIN = "orgoauth.example";

    /**
     * Configuration keys paired with the host constants above when the authorization hosts are
     * resolved.
     */
    private static final String TOONCONFIGS_OAUTHDOMAIN_KEY = "app_tnppluginmgr_oauthdomain";
    private static final String TOONCONFIGS_ORGOAUTHDOMAIN_KEY = "app_tnppluginmgr_orgoauthdomain";

    //授权应用
    private final static String url_OAuthRegisteredApp = "/user/oauth/authorize";
    //组织授权应用
    private final static String url_orgOAuthRegisteredApp = "org/oauth/authorize";
    //根据appId获取添加的应用的部分信息
    private final static String url_getAppDetailByAppId = "/user/getAppDetailByAppId";
    //根据appId获取打开的应用的部分信息
    private final static String url_getVisitDetailByAppId = "/user/getVisitDetailByAppId";
    //根据appId获取打开第三方应用的部分信息
    private final static String url_generateCypherTextForOpen = "/user/generateCypherTextForOpen";

    /**
     * 授权应用
     *
     * @param inputForm 请求参数
     */
    public static Observable<Pair<MetaBean, Object>> oauthAuthorize(TNPOauthAuthorizeInput inputForm) {

        //获取授权应用域名
        String oauth_domain = DomainUrlConfig.getDomain(TOONCONFIGS_OAUTHDOMAIN_KEY, LOTCAL_TNPPLUGINSERVICE_OAUTHDOMAIN);
        // The host is looked up anew on every call rather than cached in this class.
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(oauth_domain, url_OAuthRegisteredApp, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parsing into TypeToken<Object> makes Gson return generic types: a JSON
                        // object becomes a Map and numbers become Double, so {"count":1} yields a
                        // map holding 1.0. A null body makes toString throw, and that surfaces as
                        // the Observable's error.
                        Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        // The MetaBean is passed on as received so AppMgrModel can check its code.
                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
                    }
                });
    }

    /**
     * 组织授权应用
     *
     * @param inputForm 请求参数
     */
    public static Observable<Pair<MetaBean, Object>> orgOauthAuthorize(TNPOrgOauthAuthorizeInput inputForm) {
        //获取组织授权应用域名
        String org_oauth_domain = DomainUrlConfig.getDomain(TOONCONFIGS_ORGOAUTHDOMAIN_KEY, LOTCAL_TNPPLUGINSERVICE_ORGOAUTHDOMAIN);
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(org_oauth_domain, url_orgOAuthRegisteredApp, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Same generic Object parsing as oauthAuthorize, so callers get maps
                        // rather than a bean.
                        Object outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, outputForm);
                    }
                });
    }

    /**
     * 添加获取应用的部分信息
     *
     * @param inputForm 请求参数
     */
    public static Observable<Pair<MetaBean, TNPAddInfoByIdOutput>> getAddAppInfo(TNPInfoByAppIdInput inputForm) {

        // A GET request to the fixed domain constant rather than a configured host.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getAppDetailByAppId, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAddInfoByIdOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPAddInfoByIdOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Round-trips the body through toString so Gson can bind it to
                        // TNPAddInfoByIdOutput, which works only when toString yields JSON text.
                        TNPAddInfoByIdOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPAddInfoByIdOutput>() {
                        }.getType());
                        return new Pair<MetaBean, TNPAddInfoByIdOutput>(metaBeanObjectPair.first, outputForm);
                    }
                });
    }

    /**
     * 打开应用的部分信息
     *
     * @param inputForm 请求参数
     */
    public static Observable<Pair<MetaBean, TNPOpenAppInfoByIdOutput>> getOpenAppInfo(TNPInfoByAppIdInput inputForm) {

        // This overload takes TNPInfoByAppIdInput and issues a GET; the other getOpenAppInfo takes
        // TNPInfoOpenAppInput and issues a POST to a different path.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(domain, url_getVisitDetailByAppId, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPOpenAppInfoByIdOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPOpenAppInfoByIdOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPOpenAppInfoByIdOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPOpenAppInfoByIdOutput>() {
                        }.getType());
                        return new Pair<MetaBean, TNPOpenAppInfoByIdOutput>(metaBeanObjectPair.first, outputForm);
                    }
                });
    }

    /**
     * 打开第三方应用的部分信息
     *
     * @param inputForm 请求参数
     */
    public static Observable<Pair<MetaBean, TNPInfoOpenAppOutput>> getOpenAppInfo(TNPInfoOpenAppInput inputForm) {

        // POST to url_generateCypherTextForOpen. Java picks this overload only when the argument's
        // static type is TNPInfoOpenAppInput.
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain, url_generateCypherTextForOpen, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPInfoOpenAppOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPInfoOpenAppOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Fields absent from the body stay null or 0 in the parsed
                        // TNPInfoOpenAppOutput.
                        TNPInfoOpenAppOutput outputForm = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPInfoOpenAppOutput>() {
                        }.getType());
                        return new Pair<MetaBean, TNPInfoOpenAppOutput>(metaBeanObjectPair.first, outputForm);
                    }
                });
    }


}
