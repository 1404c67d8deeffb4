/*
 * Gives forum router classes shared logging for failed cross-module calls, plus a guard that turns
 * a null Observable into one emitting a single null. AppModuleRouter extends it and calls printLog
 * from its Reject callbacks.
 */
package com.syvero.forum.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseForumModuleRouter {
    public static final String PROJECT_NAME = "forum";

    /**
     * Logs at error level under the PROJECT_NAME tag and appends error.getMessage() on a new line.
     * error must be non-null, or this throws a NullPointerException.
     */
    protected void printErrorLog(String className, String scheme, String host, String path, Exception error) {
        ToonLog.log_e(PROJECT_NAME, className + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + error.getMessage());
    }

    ;

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String className, String scheme, String host, String path) {
        ToonLog.log_i(className, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    ;

    /**
     * 过滤null返回值，防止空指针异常
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // When the router gave no Observable, this substitutes one that emits a single null and
        // then calls onCompleted. Subscribers must accept a null item.
        if (observable == null) {
            observable = Observable.create(new Observable.OnSubscribe<T>() {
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
