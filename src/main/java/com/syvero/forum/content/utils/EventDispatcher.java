/*
 * Connects typed handlers to the RxBus stream for one event class. EventHandler is the callback
 * type, and a CompositeSubscription is the optional owner of each subscription.
 */
package com.syvero.forum.content.utils;

import com.syvero.toon.common.base.RxBus;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EventDispatcher {

    public interface EventHandler<T> {
        void onEvent(T arg);
    }

    /**
     * Every call creates a new subscription, so registering the same handler twice delivers each
     * event twice. When a composite is given, the subscription is added to it, and unsubscribing
     * or clearing that composite ends delivery.
     */
    public static <T> void register(Class<T> clazz, final EventHandler<T> handler,
                                CompositeSubscription mCompositeSubscription) {
        Subscription mSubscription = RxBus.getInstance().toObservable(clazz)
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T arg) {
                        if (handler != null) {
                            // A null handler turns the subscription into a no-op rather than
                            // failing; a handler's exception does not end the subscription.
                            try {
                                handler.onEvent(arg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(mSubscription);
        }
    }
}
