package com.syvero.interact.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * 基础类
 */

public abstract class BaseModuleRouter {

    protected void printLog(String scheme, String host, String path, String msg) {
        ToonLog.log_i("Search",  "跨模块调用error，路径为：" + scheme + "://" + host + path
                + "\r\nmsg:" +msg);
    }

    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    // observable 为空时返回一个发出 null 的 Observable
    protected <T> Observable<T> filterNull(Observable<T> observable){
        // The replacement emits a single null and then completes, so subscribers must handle a
        // null item.
        return observable == null ? Observable.create(new Observable.OnSubscribe<T>(){

            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }) : observable;
    }
}
