/*
 * One process-wide subject carries every event. send pushes an event to all current subscribers,
 * and toObservable narrows the stream to one class. The stream is a PublishSubject, so subscribers
 * only see events sent after they subscribe; nothing is replayed.
 */
package com.syvero.toon.common.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: send posts an event, toObservable gives the events of one type.
 */
public class RxBus {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built bus.
     */
    private static volatile RxBus sInstance;

    /**
     * Serialised so that send may be called from several threads at once without breaking Rx's
     * one-at-a-time delivery.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // Drops events of other types and casts the rest; subclasses of eventType pass too.
        return mBus.ofType(eventType);
    }
}
