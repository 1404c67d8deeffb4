package com.syvero.trends.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {

    protected void printLog(String tag, String scheme, String host, String path) {
        ToonLog.log_i(tag, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    protected void printLog(String scheme, String host, String path) {
        this.printLog("AndroidRouter", scheme, host, path);
    }

    /**
     * Returns the given Observable unchanged when it is present and replaces only a null, so
     * callers can always subscribe without a null check.
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        return observable != null ? observable :
                Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        // The replacement emits a single null item and then completes, so
                        // subscribers must accept a null value.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
    }
}
