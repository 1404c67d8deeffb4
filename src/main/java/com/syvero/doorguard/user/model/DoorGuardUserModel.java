/*
 * Wraps the door-guard user endpoints of one remote service as RxJava 1 Observables, reached
 * through a single lazily created instance. Each public method picks a fixed domain and path and
 * posts the caller's input through ToonServiceRxWrapper, which emits a Pair of a MetaBean and an
 * untyped payload. Most methods then parse that payload's string form into a typed bean or list
 * with JsonConversionUtil, keep the MetaBean beside it, and flatMap the pair through BaseModel's
 * toObservable, so callers subscribe to the typed value. applyCard instead goes through
 * BaseModel's doGetDefaultResponse, and the two key-list methods share doGetKeyList. The class
 * holds no field but the static instance, so the methods can be called in any order.
 */
package com.syvero.doorguard.user.model;

import android.support.v4.util.Pair;

import com.syvero.doorguard.base.BaseModel;
import com.syvero.doorguard.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.bean.DgCardApplyOnceOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardApplyCardInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardApplyMultiInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.bean.TNPDoorGuardUserLimitTimeOutput;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every endpoint here repeats the same domain literal, so changing the host means editing each
 * method; there is no shared constant for it.
 */
public class DoorGuardUserModel  extends BaseModel {
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could read a non-null reference before the constructor had finished running.
     */
    private static volatile DoorGuardUserModel mInstance;
    private DoorGuardUserModel() {
        // The constructor is private, so only getInstance or reflection can reach it; once the
        // instance exists, any further construction throws instead of producing a second copy.
        if (mInstance != null){
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static DoorGuardUserModel getInstance(){
        // The first null check skips the lock on every call after creation; the second one, inside
        // the lock, stops two threads that both saw null from each building an instance.
        if(mInstance == null){
            synchronized (DoorGuardUserModel.class){
                if(mInstance == null){
                    mInstance = new DoorGuardUserModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发起申请开门卡请求
     */
    public Observable<Object> applyCard(TNPDoorGuardApplyCardInput input){
        String domain = "api.doorguard.example";
        String url = "/app/user/card/apply";
        // Unlike the other endpoints, the response is not parsed here; BaseModel's
        // doGetDefaultResponse handles it, and the caller receives an untyped Object.
        return doGetDefaultResponse(domain,url,input);
    }

    /**
     * 自动批量申请卡
     */
    public Observable<DgCardApplyOnceOutput> autoApplyCard(TNPDoorGuardCardApplyMultiInput input){
        String domain = "api.doorguard.example";
        String url = "/app/user/card/applyOnce";
        // This is the only endpoint posted with addPostJsonRequest; every other request in this
        // class goes through addPostStringRequest, so the input is sent in a different request
        // form.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,DgCardApplyOnceOutput>>() {
                    @Override
                    public Pair<MetaBean, DgCardApplyOnceOutput> call(Pair<MetaBean, Object> data) {
                        DgCardApplyOnceOutput result = null;
                        // A null payload is tolerated here: result stays null and the pair still
                        // carries the MetaBean, so toObservable decides what a missing body means.
                        // For example, a response with no payload becomes Pair(meta, null).
                        if(data.second != null){
                            result = JsonConversionUtil.fromJson(data.second.toString(), DgCardApplyOnceOutput.class);
                        }
                        // Pair.first is passed on unchanged, so toObservable still sees the
                        // response metadata together with the parsed result.
                        return new Pair<MetaBean,DgCardApplyOnceOutput>(data.first,result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean,DgCardApplyOnceOutput>, Observable<DgCardApplyOnceOutput>>(){
                    @Override
                    public Observable<DgCardApplyOnceOutput> call(Pair<MetaBean, DgCardApplyOnceOutput> data) {
                        // Parsing must happen before this step, because toObservable receives the
                        // already typed pair rather than the raw payload.
                        return toObservable(data);
                    }
                });
    }

    /**
     * Posts the common input and parses the payload as a list of card entries, following the same
     * map then flatMap sequence as autoApplyCard.
     */
    public Observable<List<TNPDoorGuardCardListResult>> getCardList(TNPDoorGuardCommonInput input){
        String domain = "api.doorguard.example";
        String url = "/app/user/applicationuser/list";
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPDoorGuardCardListResult>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPDoorGuardCardListResult>> call(Pair<MetaBean, Object> pair) {
                        // Unlike autoApplyCard there is no null check: a null payload makes
                        // toString throw inside map, and RxJava passes that exception to the
                        // subscriber's onError instead of emitting a value.
                        List<TNPDoorGuardCardListResult> result = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPDoorGuardCardListResult.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TNPDoorGuardCardListResult>>, Observable<List<TNPDoorGuardCardListResult>>>() {
                    @Override
                    public Observable<List<TNPDoorGuardCardListResult>> call(Pair<MetaBean, List<TNPDoorGuardCardListResult>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Same pattern as getCardList; only the input type, the restricted-list path and the element
     * type differ.
     */
    public Observable<List<TNPDoorGuardCommunityListResult>> getCommunityList(TNPDoorGuardCommunityListInput input){
        String domain = "api.doorguard.example";
        String url = "/app/user/community/restrictedlist";
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPDoorGuardCommunityListResult>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPDoorGuardCommunityListResult>> call(Pair<MetaBean, Object> pair) {
                        List<TNPDoorGuardCommunityListResult> result = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPDoorGuardCommunityListResult.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TNPDoorGuardCommunityListResult>>, Observable<List<TNPDoorGuardCommunityListResult>>>() {
                    @Override
                    public Observable<List<TNPDoorGuardCommunityListResult>> call(Pair<MetaBean, List<TNPDoorGuardCommunityListResult>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * @param domain baseUrl
     * @param url 真实的rest接口
     */
    private Observable<List<TNPDoorGuardKeyListOutput>> doGetKeyList(String domain, String url,
                                                                    TNPDoorGuardCommonInput input) {
        // Shared by getSpecifiedKeyList and getAllKeyList, which differ only in the path they
        // pass, so any change to the request or parsing here affects both.
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain, url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPDoorGuardKeyListOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPDoorGuardKeyListOutput>> call(Pair<MetaBean, Object> pair) {
                        // The payload's string form is parsed as a JSON array into key entries; as
                        // in the other list methods, a null payload ends in onError rather than an
                        // empty list.
                        List<TNPDoorGuardKeyListOutput> result = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPDoorGuardKeyListOutput.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TNPDoorGuardKeyListOutput>>, Observable<List<TNPDoorGuardKeyListOutput>>>() {
                    @Override
                    public Observable<List<TNPDoorGuardKeyListOutput>> call(Pair<MetaBean, List<TNPDoorGuardKeyListOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 获取指定的key（钥匙）的集合
     */
    public Observable<List<TNPDoorGuardKeyListOutput>> getSpecifiedKeyList( TNPDoorGuardCommonInput input){
        String domain = "api.doorguard.example";
        String url = "/app/user/key/card";
        // Differs from getAllKeyList only in this path; both return the same element type, so
        // callers can handle the results the same way.
        return doGetKeyList(domain,url,input);
    }

    /**
     * 获取所有的通行证集合
     */
    public Observable<List<TNPDoorGuardKeyListOutput>> getAllKeyList( TNPDoorGuardCommonInput input){
        String domain = "api.doorguard.example";
        String url = "/app/user/key/list";
        // Same helper as getSpecifiedKeyList, pointed at the list path.
        return doGetKeyList(domain,url,input);
    }

    /**
     * 获取用户开锁的次数限制
     */
    public Observable<TNPDoorGuardUserLimitTimeOutput> getUserLimitTime(TNPDoorGuardCommonInput input) {
        String domain = "api.doorguard.example";
        String url = "/app/user/time/open";
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPDoorGuardUserLimitTimeOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPDoorGuardUserLimitTimeOutput> call(Pair<MetaBean, Object> pair) {
                        // Parsed with fromJson as a single object rather than a list, giving one
                        // TNPDoorGuardUserLimitTimeOutput per response.
                        TNPDoorGuardUserLimitTimeOutput result = JsonConversionUtil.fromJson(pair.second.toString(), TNPDoorGuardUserLimitTimeOutput.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPDoorGuardUserLimitTimeOutput>, Observable<TNPDoorGuardUserLimitTimeOutput>>() {
                    @Override
                    public Observable<TNPDoorGuardUserLimitTimeOutput> call(Pair<MetaBean, TNPDoorGuardUserLimitTimeOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     *  下载开门记录历史数据
     */
    public Observable<List<TNPDoorGuardDownloadHistoryResult>> downloadHistory( TNPDoorGuardDownloadHistoryInput  input ) {
        String domain = "api.doorguard.example";
        String url = "/app/user/log/list";
        // Takes TNPDoorGuardDownloadHistoryInput rather than the common input, but the request and
        // parsing steps match the other list methods.
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPDoorGuardDownloadHistoryResult>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPDoorGuardDownloadHistoryResult>> call(Pair<MetaBean, Object> pair) {
                        List<TNPDoorGuardDownloadHistoryResult> result = JsonConversionUtil.fromJsonList(pair.second.toString(), TNPDoorGuardDownloadHistoryResult.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<TNPDoorGuardDownloadHistoryResult>>, Observable<List<TNPDoorGuardDownloadHistoryResult>>>() {
                    @Override
                    public Observable<List<TNPDoorGuardDownloadHistoryResult>> call(Pair<MetaBean, List<TNPDoorGuardDownloadHistoryResult>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 给用户分发一张门禁卡
     */
    public Observable<TNPDoorGuardDispatchCardResult> dispatchCard( TNPDoorGuardDispatchCardInput  input ) {
        String domain = "api.doorguard.example";
        String url = "/app/user/card/dispatch";
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPDoorGuardDispatchCardResult>>() {
                    @Override
                    public Pair<MetaBean, TNPDoorGuardDispatchCardResult> call(Pair<MetaBean, Object> pair) {
                        // Parsed as one TNPDoorGuardDispatchCardResult; the same null-payload rule
                        // applies here, since toString is called without a check.
                        TNPDoorGuardDispatchCardResult result = JsonConversionUtil.fromJson(pair.second.toString(), TNPDoorGuardDispatchCardResult.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPDoorGuardDispatchCardResult>, Observable<TNPDoorGuardDispatchCardResult>>() {
                    @Override
                    public Observable<TNPDoorGuardDispatchCardResult> call(Pair<MetaBean, TNPDoorGuardDispatchCardResult> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 授权临时卡
     */
    public Observable<TNPDoorGuardAuthorizeResult> authorizeCard( TNPDoorGuardAuthorizeInput input ) {
        String domain = "api.doorguard.example";
        String url = "/app/user/card/temp";
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(domain,url,input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPDoorGuardAuthorizeResult>>() {
                    @Override
                    public Pair<MetaBean, TNPDoorGuardAuthorizeResult> call(Pair<MetaBean, Object> pair) {
                        // Mirrors dispatchCard: a string request to the temp-card path, one parsed
                        // result object, and the MetaBean kept for toObservable.
                        TNPDoorGuardAuthorizeResult result = JsonConversionUtil.fromJson(pair.second.toString(), TNPDoorGuardAuthorizeResult.class);
                        return new Pair<>(pair.first,result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPDoorGuardAuthorizeResult>, Observable<TNPDoorGuardAuthorizeResult>>() {
                    @Override
                    public Observable<TNPDoorGuardAuthorizeResult> call(Pair<MetaBean, TNPDoorGuardAuthorizeResult> pair) {
                        return toObservable(pair);
                    }
                });
    }

}
