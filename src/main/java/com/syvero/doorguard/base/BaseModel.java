/*
 * Turns the (MetaBean, payload) pairs from the network wrapper into RxJava streams that emit
 * either the payload or an RxError. doGetDefaultResponse posts the input as JSON and sends each
 * response pair through toObservable. The request runs on the io scheduler and results arrive on
 * the Android main thread.
 */
package com.syvero.doorguard.base;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseModel {

    /**
     * A null meta gives RxError.create(-1, -1), and code 0 emits the payload. Any other code, for
     * example 401, becomes an error that carries that code and the meta's message.
     */
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> modelPair) {
        if (modelPair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (modelPair.first.getCode() == 0) {
            return Observable.just(modelPair.second);
        } else {
            return Observable.error(RxError.create(1, modelPair.first.getCode(), modelPair.first.getMessage()));
        }
    }

    public static Observable<Object> doGetDefaultResponse(String nodeId, String pathString, DgBaseInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(nodeId, pathString, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> rsp) {
                        // Rebuilds the pair with the same first and second values, so the response
                        // passes through unchanged.
                        return new Pair<>(rsp.first, rsp.second);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> data) {
                        // Each response yields a single-item or error Observable, and flatMap
                        // flattens it into the returned stream.
                        return toObservable(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
