/*
 * Wraps a View as an RxJava event source: the constructor has the subclass attach its listener,
 * call keeps the subscriber for subclasses to emit to, and clickByRangeTime subscribes an action
 * through throttleFirst.
 */
package com.syvero.doorguard.common;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public abstract class MyOnSubscribe<T extends View> implements Observable.OnSubscribe<T> {
    protected Subscriber mSubscriber;

    public MyOnSubscribe(T view) {
        // Runs before any subclass constructor body, so subclass fields are still unset inside
        // addEventListener.
        addEventListener(view);
    }
    @Override
    public void call(Subscriber<? super T> subscriber) {
        mSubscriber = subscriber;
    }
    /**
     * 设置响应事件监听
     */
    public abstract void addEventListener(T view);

    /**
     * 设置Action1的Observable点击事件，unit（毫秒）内只会响应一次
     * @param unit 毫秒
     */
    public void clickByRangeTime(int unit,Action1<T> action1){
        Observable observable=Observable.create(this).throttleFirst(unit, TimeUnit.MILLISECONDS);
        observable.subscribe(action1);
    }
}
