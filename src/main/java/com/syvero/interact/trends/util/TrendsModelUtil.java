/*
 * Turns a (MetaBean, payload) pair from a response into an Observable that either emits the
 * payload or fails with an RxError.
 */
package com.syvero.interact.trends.util;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

public class TrendsModelUtil {
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A missing MetaBean fails at once with RxError.create(-1, -1); a null pair itself would
        // throw here.
        if (pair.first == null)
            return Observable.error(RxError.create(-1, -1));
        // Code 0 emits second, even when second is null; any other code fails with that code and
        // the meta message.
        return pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
