package com.syvero.round.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * Base for the per-module routers: each subclass builds a parameter map and hands it to
 * AndroidRouter under the "toon" scheme and its own host.
 */
public abstract class BaseModuleRouter {
    protected void printLog(String tag,String scheme,String host,String path){
        ToonLog.log_i(tag,"跨模块调用error，路径为："+scheme + "://" + host + path);
    }

    protected void printLog(String scheme,String host,String path){
        ToonLog.log_i("AndroidRouter","跨模块调用error，路径为："+scheme + "://" + host + path);
    }

    /**
     * A null Observable from the router becomes one that emits a single null and then completes,
     * so subscribers must handle a null item.
     */
    protected<T> Observable<T> filterNull(Observable<T> input){
        if(input == null){
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        } else {
            return input;
        }
    }

}
