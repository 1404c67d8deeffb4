/*
 * Base for the Frame-side routers, giving them a shared failure log and a null guard for their
 * Observable results.
 */
package com.syvero.toon.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

/**
 * 模块间路由的BaseModule
 */
public abstract class FrameBaseModuleRouter {
    /**
     * Logs at info level through ToonLog, with scheme, host and path joined into one line; no
     * exception detail is included.
     */
    protected void printLog(String tag, String scheme, String host, String path){
        ToonLog.log_i(tag,"跨模块调用error，路径为："+"scheme=="+scheme+"==host==" +
                host+"==path=="+path);
    }
    /**
     * Replaces a null Observable with one that emits a single null and then completes.
     */
    protected <T> Observable<T> filterNull(Observable<T> value ){
        if(value == null){
            // The replacement runs this body on each subscription, so every subscriber gets
            // onNext(null) then onCompleted and must handle a null item.
            value = Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            });
        }
        return value;
    }
}
