/*
 * Forwards each message's what and obj to an ISimpleHandler that is held only weakly, so a pending
 * message does not keep the receiver reachable. Once the receiver has been collected, messages are
 * silently dropped.
 */
package com.syvero.forum.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ForumSimpleHandler<T extends ForumSimpleHandler.ISimpleHandler> extends Handler {

    private WeakReference<T> act;

    public ForumSimpleHandler(T act) {
        this.act = new WeakReference<T>(act);
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (act != null) {
            final ISimpleHandler temp = act.get();
            if (null != temp) {
                temp.handleMessage(msg.what, msg.obj);
            }
        }
    }

    public interface ISimpleHandler {

        void handleMessage(int code, Object obj);
    }
}
