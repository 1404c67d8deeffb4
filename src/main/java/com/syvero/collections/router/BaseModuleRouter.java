/*
 * Base class shared by the module routers in this package: it holds the "toon" scheme, logs failed
 * cross-module calls, and can swap a null Observable for one that emits null.
 */
package com.syvero.collections.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public class BaseModuleRouter {
    public static final String scheme = "toon";

    protected void printLog(String tag, String scheme, String host, String path) {
        ToonLog.log_i(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected void printLog(String scheme, String host, String path) {
        // Overload used by subclasses; the tag is always "AndroidRouter".
        printLog("AndroidRouter", scheme, host, path);
    }

    /**
     * A null observable is replaced by one that emits null once and then completes.
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        Observable<T> nullData = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
        return observable == null ? nullData : observable;
    }
}
