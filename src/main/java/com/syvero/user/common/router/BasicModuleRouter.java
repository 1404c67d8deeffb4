/*
 * Gives module routers a shared helper that turns an absent route result into an Observable, so
 * callers always have something to subscribe to.
 */
package com.syvero.user.common.router;

import rx.Observable;
import rx.Subscriber;

/**
 * Base of the user module's routers to other modules.
 */
public class BasicModuleRouter {

    /**
     * A route that gave no Observable is replaced by one that emits a single null.
     */
    protected <T> Observable<T> filterNull(Observable<T> observable) {
        // Each subscriber to the replacement gets onNext(null) and then onCompleted, so downstream
        // code must accept a null item. A non-null argument is returned as is.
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
