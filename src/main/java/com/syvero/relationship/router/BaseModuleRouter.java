package com.syvero.relationship.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Shared error logging for outgoing cross-module router calls.
 */
public abstract class BaseModuleRouter {

    protected void printErrorLog(String className, String scheme, String host, String path, Exception e) {
        ToonLog.log_e(
                "relationship",
                className + " 跨模块调用error，路径为：" + scheme + "://" + host + path + "\n" + e.getMessage());
    }

    /**
     * 为空时返回一个只发出null的Observable，调用方无需判空
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // The replacement calls onNext(null) and then onCompleted, so subscribers receive one null
        // item and never onError.
        return observable != null ? observable :
                Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
    }
}
