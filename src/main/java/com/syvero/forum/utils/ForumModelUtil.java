/*
 * Turns a server reply's (meta, body) pair into an RxJava Observable, so model calls can report
 * server errors through onError.
 */
package com.syvero.forum.utils;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

public class ForumModelUtil {

    /**
     * Turns a (meta, body) pair into an Observable: code 0 emits the body, any other code or
     * missing meta becomes an RxError.
     */
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A null meta gives RxError.create(-1, -1); a nonzero code keeps the server's code and
        // message. For example, code 500 gives RxError.create(1, 500, message). A null pair
        // throws.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
