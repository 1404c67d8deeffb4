/*
 * Posts a group-list request and turns the reply into a stream of TNPGroupOutput. The raw reply
 * body is parsed from JSON while its MetaBean is kept alongside. toObservable then checks that
 * meta: a missing meta or a non-zero code becomes an RxError, and code 0 emits the parsed output.
 */
package com.syvero.trends.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;

import rx.Observable;
import rx.functions.Func1;

public class ForumMainModel {

    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm inputForm) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("group.example",
                        "/user/getListGroup",
                        inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGroupOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPGroupOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The reply body is parsed through its toString form. A null body throws
                        // here, and map passes that on to subscribers as onError.
                        TNPGroupOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPGroupOutput.class);
                        return new Pair<MetaBean, TNPGroupOutput>(metaBeanObjectPair.first, output);

                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPGroupOutput>, Observable<TNPGroupOutput>>() {
                    @Override
                    public Observable<TNPGroupOutput> call(Pair<MetaBean, TNPGroupOutput> metaBeanTNPGetListRelationshipOutputPair) {
                        return toObservable(metaBeanTNPGetListRelationshipOutputPair);
                    }
                });
    }

    /**
     * Maps meta to outcome. With a null meta it emits RxError.create(-1, -1). With code 0 it emits
     * pair.second. With code 7 it emits RxError.create(1, 7, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            return pair.first.getCode() == 0
                    ? Observable.just(pair.second)
                    : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
