package com.syvero.search.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    protected void printLog(String scheme, String host, String method, String msg) {
        ToonLog.log_i("Search", "跨模块调用error，路径为：" + scheme + "://" + host + method + "\r\n" + "msg:" + msg);
    }

    protected void printLog(String scheme, String host, String method) {
        // Shifts the arguments by one: "AndroidRouter" goes in as the scheme and method becomes
        // the message.
        printLog("AndroidRouter", scheme, host, method);
    }

    /**
     * A null observable is replaced by one that emits a single null and then completes, so
     * subscribers must handle a null item.
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        return observable == null ? Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }) : observable;
    }
}
