package com.syvero.interact.trends.router;

import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.Subscriber;

public abstract class BaseModuleRouter {
    /**
     * 打印日志
     *
     * @param TAG
     * @param scheme
     * @param host
     * @param path
     */
    protected void printLog(String TAG, String scheme, String host, String path) {
        ToonLog.log_i(TAG, "跨模块调用error，路径为：" + scheme + "://" + host + path);
    }

    /**
     * 打印日志
     *
     * @param scheme
     * @param host
     * @param path
     */
    protected void printLog(String scheme, String host, String path) {
        printLog("AndroidRouter", scheme, host, path);
    }

    /**
     * 保证一定有返回值，处理模块升级或者其他原因没有实现接口  或者接口被disable的情况
     *
     * @param observable
     * @param <T>
     * @return
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // A null observable is replaced by one that emits a single null and then completes, so
        // subscribers must handle null items.
        if (observable == null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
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
