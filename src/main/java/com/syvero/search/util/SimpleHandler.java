/*
 * An Android Handler that passes each message's what and obj to a callback held only through a
 * WeakReference. Queued messages therefore don't keep the callback's owner reachable.
 */
package com.syvero.search.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SimpleHandler<T extends SimpleHandler.ISimpleHandler> extends Handler {

    private WeakReference<T> act;

    public SimpleHandler(T t) {
        act = new WeakReference<T>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        if (act != null) {
            // Once the referent has been collected, get returns null and the message is silently
            // dropped.
            ISimpleHandler temp = act.get();
            if (temp != null) {
                temp.handleMessage(msg.what, msg.obj);
            }
        }

    }

    public interface ISimpleHandler {
        void handleMessage(int what, Object msg);
    }
}
