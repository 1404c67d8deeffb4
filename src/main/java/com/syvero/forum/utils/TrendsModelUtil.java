/*
 * Unwraps a (meta, payload) pair into an Observable. A code of 0 emits the payload. Any other
 * code, or a null meta, fails with an RxError carrying the code and message.
 */
package com.syvero.forum.utils;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

public class TrendsModelUtil {
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        return pair.first.getCode() == 0 ? Observable.just(pair.second)
                : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
