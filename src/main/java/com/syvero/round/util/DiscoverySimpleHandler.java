/*
 * A Handler that passes each message's what and obj to a target implementing ISimpleHandler. The
 * target is held weakly, so messages still queued don't keep it alive, and once it is collected
 * they are dropped.
 */
package com.syvero.round.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DiscoverySimpleHandler<T extends DiscoverySimpleHandler.ISimpleHandler> extends Handler {

    private WeakReference<T> act;

    public DiscoverySimpleHandler(T t) {
        act = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        if (act != null) {
            T temp = act.get();
            if (temp != null)
                temp.handleMessage(msg.what, msg.obj);
        }
    }

    public interface ISimpleHandler {
        void handleMessage(int what, Object obj);
    }
}
