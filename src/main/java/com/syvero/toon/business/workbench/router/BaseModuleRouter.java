package com.syvero.toon.business.workbench.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Shared base for the module routers: the "toon" scheme, failure logging and the null-result
 * wrapper.
 */
public abstract class BaseModuleRouter {
    static final String scheme = "toon";

    /**
     * 日志打印
     *
     * @param scheme
     * @param host
     * @param path
     */
    void printLog(String scheme, String host, String path) {
        ToonLog.log_i("AndroidRouter", "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * 处理异常时候返回的null对象
     *
     * @param o
     * @param <T>
     * @return
     */
    <T> Observable<T> filterNull(Observable<T> o) {
        // A null router result becomes an observable that emits a single null and then completes,
        // so subscribers get one null onNext and an onCompleted.
        if (o == null) {
            o = Observable.create(new Observable.OnSubscribe<T>() {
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
