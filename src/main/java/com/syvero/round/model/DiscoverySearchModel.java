/*
 * Builds the Rx requests behind nearby discovery and search. The three search methods fill in a
 * missing app id, timestamp and signature on the input, then POST it as JSON to the nearby search
 * host and path. obtainSocialVicinity sends a GET to the v2 host instead. Each reply arrives as a
 * pair of meta data and body, and the body is turned into a list or a string. toObservable then
 * turns the pair into the body when the meta code is 0, and into an error otherwise.
 */
package com.syvero.round.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.network.network.NetBean;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.bean.DiscoveryRequestBean;
import com.syvero.round.config.DiscoveryConfig;
import com.syvero.round.util.SignatureUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiscoverySearchModel {

    /**
     * Pair-based check: a null meta becomes RxError.create(-1, -1), and code 0 emits the body. Any
     * other code, say 5, becomes an error carrying 5 and the meta message. The pair itself must
     * not be null, since data.first is read first.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        Observable<T> observable;
        if (data.first == null) {
            observable = Observable.error(RxError.create(-1, -1));
            return observable;
        }

        if (data.first.getCode() == 0) {
            observable = Observable.just(data.second);
        } else {
            observable = Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
        }
        return observable;
    }

    /**
     * NetBean counterpart, which succeeds on codes 1 and 3 rather than 0. A null response gives
     * the same (-1, -1) error, and any other code gives an error carrying that code and the
     * getResult() text.
     */
    private <T> Observable<T> toObservable(NetBean<T> data) {
        Observable<T> observable;
        if (data == null) {
            observable = Observable.error(RxError.create(-1, -1));
            return observable;
        }

        // 1 与 3 均视为成功
        if (data.getCode() != 1 && data.getCode() != 3) {
            observable = Observable.error(RxError.create(1, data.getCode(), data.getResult()));
        } else {
            observable = Observable.just(data.getData());
        }

        return observable;
    }


    /**
     * Mutates the given input and fills only empty app id, timestamp or signature fields. A
     * caller-supplied signature is therefore kept even when the app id or timestamp was just
     * added.
     */
    public Observable<List<DiscoveryListBean>> getVicinityData(TNPSearchInput tnpSearchInput) {
        if(TextUtils.isEmpty(tnpSearchInput.getAppId())) {
            tnpSearchInput.setAppId(SignatureUtils.getAppId());
        }
        if(TextUtils.isEmpty(tnpSearchInput.getTimestamp())) {
            tnpSearchInput.setTimestamp(String.valueOf(System.currentTimeMillis()));
        }

        // Signing comes last, so it is computed from the input after the app id and timestamp are
        // filled.
        if(TextUtils.isEmpty(tnpSearchInput.getSignature())) {
            // HMAC-MD5 over the sorted parameters, keyed with SignatureUtils.getSignature().
            tnpSearchInput.setSignature(ToonNetUtils.doHmacMD5(SignatureUtils.getSignature(),ToonNetUtils.getSortParams(tnpSearchInput)));
        }

        // POSTs the input as JSON; the reply arrives as a pair of meta data and body.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DiscoveryConfig.URL_NICINITY_HOME_DOMAIN, DiscoveryConfig.URL_NICINITY_HOME_PATH,
                tnpSearchInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DiscoveryListBean>>>() {

                    @Override
                    public Pair<MetaBean, List<DiscoveryListBean>> call(
                            Pair<MetaBean, Object> data) {
                        // The body is reparsed from its toString form as a JSON list. A parse
                        // failure or a null body throws inside map, and Rx delivers it as onError.
                        List<DiscoveryListBean> discoveryListBeens = new Gson().fromJson(data.second.toString(), new TypeToken<List<DiscoveryListBean>>() {
                        }.getType());
                        return new Pair<MetaBean, List<DiscoveryListBean>>(
                                data.first, discoveryListBeens);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<DiscoveryListBean>>, Observable<List<DiscoveryListBean>>>() {
                    @Override
                    public Observable<List<DiscoveryListBean>> call(Pair<MetaBean, List<DiscoveryListBean>> metaBeanListPair) {
                        // Only here does the meta code decide success, so a reply with a nonzero
                        // code is parsed first and then discarded as an error.
                        return toObservable(metaBeanListPair);
                    }
                });
    }



    /**
     * String variant: parses the JSON into a new TNPSearchInput and applies the same filling and
     * signing. It emits the body text without parsing it into beans.
     */
    public Observable<String> getVicinityData(String tnpSearchInput) {
        TNPSearchInput tnpSearchInputTemp = new Gson().fromJson(tnpSearchInput, new TypeToken<TNPSearchInput>(){}.getType());

        if(TextUtils.isEmpty(tnpSearchInputTemp.getAppId())) {
            tnpSearchInputTemp.setAppId(SignatureUtils.getAppId());
        }
        if(TextUtils.isEmpty(tnpSearchInputTemp.getTimestamp())) {
            tnpSearchInputTemp.setTimestamp(String.valueOf(System.currentTimeMillis()));
        }

        if(TextUtils.isEmpty(tnpSearchInputTemp.getSignature())) {
            tnpSearchInputTemp.setSignature(ToonNetUtils.doHmacMD5(SignatureUtils.getSignature(),ToonNetUtils.getSortParams(tnpSearchInputTemp)));
        }

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DiscoveryConfig.URL_NICINITY_HOME_DOMAIN, DiscoveryConfig.URL_NICINITY_HOME_PATH,
                tnpSearchInputTemp)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {

                    @Override
                    public Pair<MetaBean, String> call(
                            Pair<MetaBean, Object> data) {
                        // Keeps the body as its toString text.
                        return new Pair<MetaBean, String>(
                                data.first, data.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    /**
     * Same filling, signing, endpoint and parsing as getVicinityData(TNPSearchInput).
     */
    public Observable<List<DiscoveryListBean>> getVicinitySearchData(TNPSearchInput tnpSearchInput) {
        if(TextUtils.isEmpty(tnpSearchInput.getAppId())) {
            tnpSearchInput.setAppId(SignatureUtils.getAppId());
        }
        if(TextUtils.isEmpty(tnpSearchInput.getTimestamp())) {
            tnpSearchInput.setTimestamp(String.valueOf(System.currentTimeMillis()));
        }

        if(TextUtils.isEmpty(tnpSearchInput.getSignature())) {
            tnpSearchInput.setSignature(ToonNetUtils.doHmacMD5(SignatureUtils.getSignature(),ToonNetUtils.getSortParams(tnpSearchInput)));
        }

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DiscoveryConfig.URL_NICINITY_HOME_DOMAIN, DiscoveryConfig.URL_NICINITY_HOME_PATH,
                tnpSearchInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DiscoveryListBean>>>() {

                    @Override
                    public Pair<MetaBean, List<DiscoveryListBean>> call(
                            Pair<MetaBean, Object> data) {
                        List<DiscoveryListBean> discoveryListBeens = new Gson().fromJson(data.second.toString(), new TypeToken<List<DiscoveryListBean>>() {
                        }.getType());
                        return new Pair<MetaBean, List<DiscoveryListBean>>(
                                data.first, discoveryListBeens);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<DiscoveryListBean>>, Observable<List<DiscoveryListBean>>>() {
                    @Override
                    public Observable<List<DiscoveryListBean>> call(Pair<MetaBean, List<DiscoveryListBean>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    public Observable<List<DiscoveryListBean>> obtainSocialVicinity(DiscoveryRequestBean requestBean) {
        String url = "/periphery";

        // A null bean throws at call time, before any Observable exists, so the caller's onError
        // never sees it.
        if(requestBean == null)
            throw new NullPointerException("map is null");

        // A bean with any non-null filter type goes to /peripheralActivities; otherwise the path
        // stays /periphery.
        if(requestBean.getFilterType() != null)
            url = "/peripheralActivities";

        // Only this method sets threads: the GET runs on the io scheduler, and results or errors
        // are observed on the Android main thread.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(DiscoveryConfig.DOMAIN_V2, url, requestBean)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<DiscoveryListBean>>>() {
                    @Override
                    public Pair<MetaBean, List<DiscoveryListBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<DiscoveryListBean> bean = gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<List<DiscoveryListBean>>(){}.getType());

                        return new Pair<MetaBean, List<DiscoveryListBean>>(metaBeanObjectPair.first, bean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<DiscoveryListBean>>, Observable<List<DiscoveryListBean>>>() {
                    @Override
                    public Observable<List<DiscoveryListBean>> call(Pair<MetaBean, List<DiscoveryListBean>> data) {
                        return toObservable(data);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }
}
