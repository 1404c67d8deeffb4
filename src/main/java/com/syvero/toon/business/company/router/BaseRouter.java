/*
 * Holds what the routers here share: the "toon" scheme, a project tag for logs, helpers that log a
 * failed cross-module route, and filterNull, which turns a null Observable into one that emits a
 * single null.
 */
package com.syvero.toon.business.company.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public class BaseRouter {

    public static final String PROJECT_NAME = "org";
    protected static final String SCHEME = "toon";

    protected void printLog(String methodName, String scheme, String host, String path) {
        ToonLog.log_i(methodName, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * Used by the routers' Reject callbacks; the tag is always "AndroidRouter".
     */
    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    /**
     * A null observable is replaced by one that emits a single null and then completes.
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        Observable<T> observableFilter = observable;
        if (observableFilter == null) {
            observableFilter = Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        return observableFilter;
    }

    /**
     * Logs at error level under PROJECT_NAME, with the route and, on a new line, the exception
     * message.
     */
    protected void printErrorLog(String methodName, String scheme, String host, String path, Exception e) {
        ToonLog.log_e(PROJECT_NAME, methodName + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + e.getMessage());
    }
}
