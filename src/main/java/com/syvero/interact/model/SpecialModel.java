/*
 * Fetches the service account's special-topic list from the interact service as an RxJava stream.
 * The request payload is parsed into a SpecialBean in a map step, then toObservable checks the
 * response meta: a successful code emits the bean, and anything else becomes an error.
 */
package com.syvero.interact.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interact.bean.SpecialBean;
import com.syvero.interact.bean.SpecialInput;
import com.syvero.interact.contract.SpecialContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 服务号专题
 */

public class SpecialModel implements SpecialContract.Model {

    @Override
    public Observable<SpecialBean> getSpecialList(SpecialInput input) {
        // Parsing runs before the meta code is checked, so a payload Gson cannot parse fails as a
        // parse error even when the server also reported a nonzero code.
        return ToonServiceRxWrapper
                .getInstance()
                .addGetStringRequest("api.interact.example", "/user/querySpecialNews", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SpecialBean>>() {
                    @Override
                    public Pair<MetaBean, SpecialBean> call(Pair<MetaBean, Object> data) {
                        SpecialBean result = new Gson().fromJson(data.second.toString(), new TypeToken<SpecialBean>() {
                        }.getType());
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, SpecialBean>, Observable<SpecialBean>>() {
                    @Override
                    public Observable<SpecialBean> call(Pair<MetaBean, SpecialBean> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * A null meta yields RxError.create(-1, -1). A meta code of 0 emits the parsed value. Any
     * other code, for example 3, yields an error carrying 3 and the meta message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) :
                (pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage())));
    }
}
