/*
 * Moves task events onto the main thread. The send methods, called from any thread including
 * OkHttp callbacks, wrap the task in a Message with an ACTION code. handleMessage runs on the main
 * looper and calls the matching SCTaskListener method. Progress carries the byte count in a
 * Bundle, and detailed failures carry the code in arg1; with a null listener, messages are
 * dropped.
 */
package com.syvero.network.tooncloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * <p>title:</p>
 * <p>Description:主线程发送消息</p>
 */
class SCHandler extends Handler {
    /**
     * Message what codes; each send method sets one, and handleMessage switches on it.
     */
    public static final int ACTION_START = 1;
    public static final int ACTION_PROGRESS = 2;
    public static final int ACTION_FINISH = 3;
    public static final int ACTION_CANCEL = 4;
    public static final int ACTION_FAILED = 5;
    public static final int ACTION_FAILED_DETAIL = 6;
    public static final int ACTION_PAUSE = 7;

    private SCTaskListener mListener;

    public SCHandler(SCTaskListener listener) {
        // Bound to the main looper, so listener calls run on the main thread whichever thread
        // posted the event.
        super(Looper.getMainLooper());
        this.mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mListener != null) {
            switch (msg.what) {
                case SCHandler.ACTION_START:
                    mListener.onStart((SCTask) msg.obj);
                    break;
                case SCHandler.ACTION_PROGRESS:
                    SCTask taskProgress = (SCTask) msg.obj;
                    // mCurrentBytes is set from the message before the listener runs, so the
                    // listener sees the count as it was when the event was posted.
                    taskProgress.mCurrentBytes = (Long) (msg.getData().get("current"));
                    mListener.onProgress((SCTask) msg.obj);
                    break;
                case SCHandler.ACTION_FINISH:
                    mListener.onFinish((SCTask) msg.obj);
                    break;
                case SCHandler.ACTION_CANCEL:
                    mListener.onCancel((SCTask) msg.obj);
                    break;
                case SCHandler.ACTION_FAILED:
                    mListener.onFail((SCTask) msg.obj);
                    break;
                case SCHandler.ACTION_FAILED_DETAIL:
                    // arg1 holds the code from sendDetailFailEvent, for example an HTTP status or
                    // -1 for a missing token.
                    mListener.onDetailFail((SCTask) msg.obj,msg.arg1);
                    break;
                case SCHandler.ACTION_PAUSE:
                    mListener.onPause((SCTask) msg.obj);
                    break;

            }
        }
    }

    public void sendStartEvent(SCTask task) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_START;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendProgressEvent(SCTask task, long current) {
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_PROGRESS;
        msg.obj = task;
        Bundle bundle = new Bundle();
        // The count goes in a Bundle as a long, because arg1 and arg2 are ints and cannot hold
        // counts above 2,147,483,647.
        bundle.putLong("current", current);
        msg.setData(bundle);
        sendMessage(msg);
    }

    public void sendFinishEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_FINISH;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendCancelEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_CANCEL;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendPauseEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_PAUSE;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendFailEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_FAILED;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendDetailFailEvent(SCTask task,int code) {
        Message msg = Message.obtain();
        msg.what = SCHandler.ACTION_FAILED_DETAIL;
        msg.obj = task;
        msg.arg1 = code;
        sendMessage(msg);
    }
}
