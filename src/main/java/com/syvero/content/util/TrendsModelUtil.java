/*
 * Turns a (meta, body) pair into an Observable. A missing meta gives an error from
 * RxError.create(-1, -1), and code 0 emits the body. Any other code gives an error carrying that
 * code and the meta's message.
 */
package com.syvero.content.util;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

public class TrendsModelUtil {
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1))
                : pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
