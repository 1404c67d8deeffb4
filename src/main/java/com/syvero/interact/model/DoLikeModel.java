/*
 * Sends a like or a cancel-like request for one item and emits the parsed DoLikeBean. The response
 * first goes through a Gson parse. A local status check then turns the metadata code into either
 * the bean or an RxError.
 */
package com.syvero.interact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.DoLikeInput;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class DoLikeModel {

    public Observable<DoLikeBean> doLikeAndCancel(DoLikeInput body, int typeKey) {
        String url;
        // Only typeKey 0 selects the like endpoint; every other value, such as 1 or -1, selects
        // the cancel endpoint.
        if(typeKey == 0) {
            url = TrendsConfig.DO_LIKE;
        }else {
            url = TrendsConfig.DO_LIKE_CANCEL;
        }
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.interact.syvero.com", url, body)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DoLikeBean>>() {
                    @Override
                    public Pair<MetaBean, DoLikeBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        DoLikeBean result = gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<DoLikeBean>() {
                                }.getType());
                        return new Pair<MetaBean, DoLikeBean>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, DoLikeBean>, Observable<DoLikeBean>>() {
                    @Override
                    public Observable<DoLikeBean> call(Pair<MetaBean, DoLikeBean> pair) {
                        // Uses this class's private helper below, so the error codes are the ones
                        // built there.
                        return toObservable(pair);
                    }
                });

    }

    /**
     * Missing metadata gives RxError(-1, -1), and code 0 emits the parsed data as is. Any other
     * code, say 5, gives an RxError built from 1, that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        return data.first == null
                ? Observable.error(RxError.create(-1, -1))
                : data.first.getCode() == 0 ? Observable.just(data.second)
                : Observable.error(RxError.create(1, data
                .first.getCode(), data.first.getMessage()));
    }


}
