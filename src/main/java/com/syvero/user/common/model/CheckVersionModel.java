/*
 * Fetches online version information through TNPUserService.check and turns its paired response
 * into an RxJava stream. checkVersion flatMaps each Pair of metadata and payload through
 * toObservable. toObservable emits the payload only when the metadata code is zero and otherwise
 * fails the stream with an RxError, so subscribers see either the version object or an error.
 */
package com.syvero.user.common.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.user.common.TNPUserService;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;

import rx.Observable;
import rx.functions.Func1;

public class CheckVersionModel {

    /**
     * 将 Pair 类型对象转换成 RxJava 的 Observable（类型转换）
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A missing metadata bean becomes RxError.create(-1, -1) instead of a dereference of
        // pair.first, so the stream fails rather than throwing.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    public Observable<TNPOnlineVersion> checkVersion(TNPOnlineVersionInputForm input) {
        return TNPUserService.check(input)
                .flatMap(new Func1<Pair<MetaBean, TNPOnlineVersion>, Observable<TNPOnlineVersion>>() {
                    @Override
                    public Observable<TNPOnlineVersion> call(Pair<MetaBean, TNPOnlineVersion> pair) {
                        return toObservable(pair);
                    }

                });
    }
}
