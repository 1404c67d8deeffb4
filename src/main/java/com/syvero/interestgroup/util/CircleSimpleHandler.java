/*
 * Handler that forwards each message's what and obj to an owner implementing ISimpleHandler. It
 * holds the owner only through a WeakReference, so a queued message does not keep the owner
 * reachable, and once the owner is collected its messages are dropped.
 */
package com.syvero.interestgroup.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 圈子模块内不跨模块使用
 * Handler不使用匿名内部类的方法
 */
public class CircleSimpleHandler<T extends CircleSimpleHandler.ISimpleHandler> extends Handler {

    private WeakReference<T> act;

    public CircleSimpleHandler(T act) {
        this.act = new WeakReference<>(act);
    }

    @Override
    public void handleMessage(Message msg) {
        if (act != null) {
            T temp = act.get();
            if (temp != null) {
                temp.handleMessage(msg.what, msg.obj);
            }
        }
    }

    /**
     * 接口
     */
    public interface ISimpleHandler {

        /**
         * 回调
         * @param what
         * @param obj
         */
        void handleMessage(int what, Object obj);

    }
}
