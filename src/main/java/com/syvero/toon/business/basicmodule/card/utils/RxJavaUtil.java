/*
 * Wraps an onNext action in a Subscriber whose error handler discards the error and whose
 * completion does nothing.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;

public class RxJavaUtil {

    /**
     * 添加默认的错误处理,忽略Throwable异常信息
     * @param onNext 实现回调方法
     * @return ActionSubscriber 返回Subscriber所有当Observable的类型为Object时需要Subscriber<Object>类型
     */
    public static  <T> Subscriber addOnNextActionErrorDeal(final Action1<T> onNext){
        // A null action returns a null Subscriber; with an action, an error ends the stream
        // without any report.
        if(onNext != null) {
            return new ActionSubscriber<>(onNext, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // 忽略错误
                }
            }, Actions.empty());
        }
        return null;
    }
}
