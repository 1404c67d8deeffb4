package com.syvero.trends.util;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;

public class RxJavaUtil {

    public static <T> Subscriber addOnNextActionErrorDeal(Action1<T> onNext) {
        return onNext != null ? new ActionSubscriber<T>(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // errors are ignored
            }
        }, Actions.empty()) : null;
    }
}
