/*
 * Wraps an onNext callback into an RxJava 1 Subscriber whose error handler discards the throwable
 * and whose completion handler does nothing.
 */
package com.syvero.contact.util;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;

/**
 * desc : RxJavaUtil
 */
public class RxJavaUtil {
    /**
     * 用 onNext 创建 Subscriber，错误被忽略
     */
    public static <T> Subscriber addOnNextActionErrorDeal(Action1<T> onNext) {
        // A null callback yields null instead of a Subscriber, so callers must check before
        // subscribing.
        if (onNext != null) {
            return new ActionSubscriber<T>(onNext, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }

            }, Actions.empty());
        }
        return null;
    }
}
