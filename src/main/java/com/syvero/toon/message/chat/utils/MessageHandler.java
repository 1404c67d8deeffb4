/*
 * A Handler that holds its owner only weakly. handleMessage is final and forwards to
 * handleMyMessage only while the owner is still reachable, so later messages are dropped.
 */
package com.syvero.toon.message.chat.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler<T> extends Handler
{
    private WeakReference<T> mActivity;


    public MessageHandler(T activity)
    {
        this.mActivity = new WeakReference<>(activity);
    }


    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (this.mActivity.get() != null) {
            handleMyMessage(msg);
        }
    }


    public void handleMyMessage(Message msg)
    {

    }

}
