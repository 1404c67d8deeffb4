/*
 * Wraps the service calls for app authorization and app info lookups so each yields a single
 * success-or-error Observable. Each public method takes the Pair from TNPPluginMgrService, whose
 * first element is the MetaBean status and whose second is the parsed body. It flatMaps that Pair
 * through toObservable, so subscribers see only the body on success and an RxError otherwise.
 * Error responses also raise a toast before the error is emitted.
 */
package syvero.com.app.appManager.service;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observable;
import rx.functions.Func1;

import syvero.com.app.appManager.bean.TNPAddInfoByIdOutput;
import syvero.com.app.appManager.bean.TNPInfoByAppIdInput;
import syvero.com.app.appManager.bean.TNPInfoOpenAppInput;
import syvero.com.app.appManager.bean.TNPInfoOpenAppOutput;
import syvero.com.app.appManager.bean.TNPOauthAuthorizeInput;
import syvero.com.app.appManager.bean.TNPOpenAppInfoByIdOutput;
import syvero.com.app.appManager.bean.TNPOrgOauthAuthorizeInput;

/**
 * app管理模块接口调用
 */

public class AppMgrModel {

    /**
     * 授权应用
     *
     * @param inputForm 　请求参数
     * @return Observable
     */
    public Observable<Object> OAuthRegisteredApp(TNPOauthAuthorizeInput inputForm) {
        // The service parses this body into a generic Gson Object, so subscribers receive maps and
        // lists rather than a typed bean.
        return TNPPluginMgrService.oauthAuthorize(inputForm).flatMap(
                new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanOutputPair) {
                        return toObservable(metaBeanOutputPair);
                    }
                }
        );
    }

    /**
     * 组织授权应用
     *
     * @param inputForm 　请求参数
     * @return Observable
     */
    public Observable<Object> OrgOAuthRegisteredApp(TNPOrgOauthAuthorizeInput inputForm) {
        // Same status handling as OAuthRegisteredApp, but against the organization authorization
        // endpoint.
        return TNPPluginMgrService.orgOauthAuthorize(inputForm).flatMap(
                new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanOutputPair) {
                        return toObservable(metaBeanOutputPair);
                    }
                }
        );
    }


    /**
     * 根据appId获取添加的应用的部分信息。
     *
     * @param inputForm 　请求参数
     * @return Observable
     */
    public Observable<TNPAddInfoByIdOutput> getAddAppInfo(TNPInfoByAppIdInput inputForm) {
        return TNPPluginMgrService.getAddAppInfo(inputForm).flatMap(
                new Func1<Pair<MetaBean, TNPAddInfoByIdOutput>, Observable<TNPAddInfoByIdOutput>>() {
                    @Override
                    public Observable<TNPAddInfoByIdOutput> call(Pair<MetaBean, TNPAddInfoByIdOutput> metaBeanOutputPair) {
                        return toObservable(metaBeanOutputPair);
                    }
                }
        );
    }


    /**
     * 根据appId获取打开的应用的部分信息。
     *
     * @param inputForm 　请求参数
     * @return Observable
     */
    public Observable<TNPOpenAppInfoByIdOutput> getOpenAppInfo(TNPInfoByAppIdInput inputForm) {
        // Passing a TNPInfoByAppIdInput selects the GET overload of getOpenAppInfo.
        return TNPPluginMgrService.getOpenAppInfo(inputForm).flatMap(
                new Func1<Pair<MetaBean, TNPOpenAppInfoByIdOutput>, Observable<TNPOpenAppInfoByIdOutput>>() {
                    @Override
                    public Observable<TNPOpenAppInfoByIdOutput> call(Pair<MetaBean, TNPOpenAppInfoByIdOutput> metaBeanOutputPair) {
                        return toObservable(metaBeanOutputPair);
                    }
                }
        );
    }


    /**
     * 根据appId获取打开第三方应用的部分信息。
     *
     * @param inputForm 　请求参数
     * @return Observable
     */
    public Observable<TNPInfoOpenAppOutput> getOpenAppInfoCopy(TNPInfoOpenAppInput inputForm) {
        // A TNPInfoOpenAppInput argument selects the other getOpenAppInfo overload, a POST whose
        // body is parsed into TNPInfoOpenAppOutput.
        return TNPPluginMgrService.getOpenAppInfo(inputForm)
                .flatMap(
                        new Func1<Pair<MetaBean, TNPInfoOpenAppOutput>
                                , Observable<TNPInfoOpenAppOutput>>() {
                            @Override
                            public Observable<TNPInfoOpenAppOutput> call(Pair<MetaBean, TNPInfoOpenAppOutput> metaBeanOutputPair) {
                                return toObservable(metaBeanOutputPair);
                            }
                        });
    }

    /**
     * 判断接口返回结果
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Maps a status pair to one Observable. A null pair becomes RxError.create(-1, -1), and
        // MetaBean code 0 emits the body. Any other code shows its message as a toast and emits
        // RxError.create(1, code, message). For example, code 5 with message "denied" toasts
        // "denied" and errors with (1, 5, "denied").
        Observable<T> observable = null;
        if (null == pair) {
            observable = Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            // A code-0 response with a null body still counts as success and emits null.
            observable = Observable.just(pair.second);
        } else {
            // The toast appears as soon as the error pair arrives, before any subscriber's onError
            // runs.
            ToastUtil.showErrorToast(pair.first.getMessage());
            observable = Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return observable;
    }
}
