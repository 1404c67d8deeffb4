package com.syvero.content.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Shared helpers for module routers: failure logging and a non-null fallback for observables.
 */
public abstract class BaseModuleRouter {
    protected void printLog(String scheme, String host, String path) {
        // Uses the fixed tag "AndroidRouter" so all cross-module failures log together.
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String tag, String scheme, String host, String path) {
        ToonLog.log_i(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected <T> Observable<T> filterNull(Observable<T> o) {
        // When the router returns null, this substitutes an observable that emits a single null
        // and then completes, so subscribers must handle a null item.
        return o == null ? Observable.<T>create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }) : o;
    }
}
