/*
 * Holds the logging and null-guard helpers that CardModuleRouter and CollectionModuleRouter
 * extend. It has the same members and bodies as BaseForumModuleRouter.
 */
package com.syvero.forum.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    public static final String PROJECT_NAME = "forum";

    /**
     * This is the only helper that writes the exception text. The printLog forms log only the
     * route, at info level, under the given class name or AndroidRouter.
     */
    protected void printErrorLog(String className, String scheme, String host, String path, Exception error) {
        ToonLog.log_e(PROJECT_NAME, className + " 跨模块调用error，路径为：" + scheme + host + path + "\n" + error.getMessage());
    }

    ;

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    protected void printLog(String className, String scheme, String host, String path) {
        // host and path are joined directly after "://", so path must begin with a slash, as the
        // callers' path strings do.
        ToonLog.log_i(className, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    ;

    /**
     * 过滤null返回值，防止空指针异常
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // A null Observable is replaced by one emitting one null item, then onCompleted. Callers
        // need to handle the null.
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
