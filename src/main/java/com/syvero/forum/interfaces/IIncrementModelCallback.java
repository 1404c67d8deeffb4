/*
 * A ToonCallback subclass that only adds a get/set slot for an IIncrementCallBack, which callers
 * can attach to the request callback.
 */
package com.syvero.forum.interfaces;

import com.syvero.toon.common.toontnp.common.ToonCallback;

public class IIncrementModelCallback<T> extends ToonCallback<T> {

    private IIncrementCallBack callBack;

    public IIncrementCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IIncrementCallBack callBack) {
        this.callBack = callBack;
    }
}
