/*
 * Runs a service search as an RxJava stream. The caller's input goes out as a GET request, and the
 * payload is parsed into a SearchServiceResponse. The meta code then decides whether the
 * subscriber gets the response or an RxError. The public getopenSearch step returns the raw
 * meta/response pair, and openSearch adds the code check on top of it. Nothing is cached.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonlib.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toonlib.business.homepageround.configs.HomepageIPGroupMgr;
import com.syvero.toonlib.business.homepageround.contract.ServeSearchContract;

import rx.Observable;
import rx.functions.Func1;

public class ServeSearchModel implements ServeSearchContract.Model {

    @Override
    public Observable<SearchServiceResponse> openSearch(OpenSearchServiceInput osInput) {
        // A null input skips the request entirely and the method returns null instead of an
        // Observable, so callers must check the result before subscribing.
        if (osInput != null) {
            return getopenSearch(osInput).flatMap(new Func1<Pair<MetaBean, SearchServiceResponse>, Observable<SearchServiceResponse>>() {
                @Override
                public Observable<SearchServiceResponse> call(Pair<MetaBean, SearchServiceResponse> metaBeanSearchServiceResponsePair) {
                    return toObservable(metaBeanSearchServiceResponsePair);
                }
            });
        }
        return null;
    }

    /**
     * The input object is passed straight to the wrapper as the request parameters; the meta code
     * is not checked here.
     */
    public Observable<Pair<MetaBean, SearchServiceResponse>> getopenSearch(OpenSearchServiceInput inputForm) {

        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/user/search", inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SearchServiceResponse>>() {
                    @Override
                    public Pair<MetaBean, SearchServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // A payload that parses to null is kept as null and, with code 0, is
                        // emitted as null.
                        SearchServiceResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<SearchServiceResponse>() {
                                }.getType());
                        return new Pair<MetaBean, SearchServiceResponse>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * @param pair Observable Pair
     * @return Pair 中带有的 Code 转换为异常抛出
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A missing meta gives RxError.create(-1, -1). Code 0 emits the search response, and any
        // other code, for example 5, gives RxError.create(1, 5, message).
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                return Observable.just(pair.second);
            } else {
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }
}
