/*
 * Sends application events through the shared RxBus and lets handlers subscribe to one event class
 * each. One static instance maps each handler to its subscription, so a handler holds at most one
 * subscription at a time, and unregister uses that map to cancel it.
 */
package com.syvero.content.event;

import android.support.annotation.NonNull;

import com.syvero.content.util.ContentLog;
import com.syvero.toon.common.base.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class EventDispatcher {

    private static final String TAG  = "Event";

    private final Map<EventHandler, Subscription> mSubscriptions = new HashMap<>();

    private final static EventDispatcher instance = new EventDispatcher();

    public static void post(@NonNull Object event) {
        if(event == null) return;
        RxBus.getInstance().send(event);
    }

    public static <T> void register(@NonNull Class<T> clazz, @NonNull final EventHandler<T> handler) {
        if(handler == null) return;
        // A handler already in the map keeps its first subscription, so a second register call,
        // even for another class, does nothing until unregister removes it.
        Subscription s = instance.mSubscriptions.get(handler);
        if(s != null) {
            return;
        }
        s = RxBus.getInstance().toObservable(clazz)
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Handler exceptions are caught and logged here so that they do not reach
                        // the error action below, which would end this subscription.
                        try {
                            handler.onEvent(t);
                        } catch (Exception e) {
                            ContentLog.log_e(TAG, "EventDispatcher: handler err=" + e);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs a failure of the RxBus stream itself, not of a handler.
                        ContentLog.log_e(TAG, "EventDispatcher: err=" + throwable);
                    }
                });
        instance.mSubscriptions.put(handler, s);
    }

    public static <T> void unregister(@NonNull EventHandler<T> handler) {
        if(handler == null) return;
        // The entry is removed before unsubscribing, so the same handler can register again
        // afterwards.
        Subscription s = instance.mSubscriptions.remove(handler);
        if(s != null) {
            s.unsubscribe();
        }
    }

    public static void checkRegistration() {
    }

    public interface EventHandler<T> {

        void onEvent(T event);
    }
}
