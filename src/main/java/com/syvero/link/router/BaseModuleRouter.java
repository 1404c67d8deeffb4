package com.syvero.link.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Base of the module routers. Every call goes through AndroidRouter under the "toon" scheme, and a
 * failed call is only logged, never thrown to the caller.
 */
public abstract class BaseModuleRouter {
    public static final String scheme = "toon";

    protected static void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected static void printLog(String TAG, String scheme, String host, String path) {
        ToonLog.log_i(TAG, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * 为空时返回一个只发出null的Observable
     */
    protected static <T> Observable<T> filterNull(Observable<T> o) {
        // A null source gets an Observable that emits one null and then completes, so subscribers
        // must allow for a null item.
        if (o == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        return o;
    }
}
