/*
 * Turns a raw JSON reply into a MetaBean and a typed payload, then hands success or failure to the
 * subclass hooks.
 */
package com.solvotec.tnim.http;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.message.chat.utils.TNPChatService;

/**
 * function: 请求回调，结果投递到主线程
 *
 */
public abstract class BizCallback<T> {

    /**
     * Parsing runs on the calling thread, using the class from getClazz. Only the onCallSuccess
     * call is posted, so the parsing cost stays off the main thread.
     */
    public final void onSuccess(String jsonPacket) {
        final Pair<MetaBean, T> result = TNPChatService.parseResponse(jsonPacket, getClazz());
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallSuccess(result);
            }
        });

    }

    public final void onFailed(final int errorCode, final String errMsg) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onCallFailed(errorCode, errMsg);
            }
        });
    }

    public abstract Class<T> getClazz();

    public abstract void onCallSuccess(Pair<MetaBean, T> result);

    public abstract void onCallFailed(int errorCode, String errMsg);

}
