/*
 * Gives module routers two shared helpers: an info-level log line for a failed route, and
 * filterNull, which turns a null route result into an Observable that subscribers can still use.
 */
package com.syvero.card.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Base router
 */
public abstract class BaseModuleRouter{

    protected void printLog(String tag, String scheme, String host, String path) {
        ToonLog.log_i(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * Uses AndroidRouter as the log tag.
     */
    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    /**
     * 过滤方法的返回值，如果为null，则返回一个可监听的Observable
     *
     * @param observable
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // The replacement emits a single null and then completes.
        if (observable == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        return observable;
    }

}
