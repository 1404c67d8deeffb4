package com.syvero.toon.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {

    protected void printErrorLog(String simpleName, String scheme, String host, String path, Exception e) {
        ToonLog.log_e("FrameModuleRouter", simpleName + "error：" + scheme + host + path + "\n" + e.getMessage());
    }

    /**
     * Replaces a null Observable with one that emits a single null and then calls onCompleted.
     * Subscribers must therefore accept null items.
     */
    protected <T> Observable<T> filterNull (Observable<T> ob) {
        if (ob == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        return ob;
    }



}
