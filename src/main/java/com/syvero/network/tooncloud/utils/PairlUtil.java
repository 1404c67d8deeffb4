/*
 * Converts a reply pair of MetaBean and data into an Observable. The Observable either emits the
 * data once and completes, or fails with an RxError built from the meta.
 */
package com.syvero.network.tooncloud.utils;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

/**
 * Turns a (meta, data) reply into a value or an error.
 */
public class PairlUtil {

    /**
     * A missing meta gives RxError(-1, -1); code 0 emits the data; any other code emits an error
     * that carries the server's code and message.
     */
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        // The pair itself must be non-null; only its meta half is checked.
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        }
        return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
    }
}
