/*
 * Callback base that holds a router promise in a protected field, so subclasses can reach it from
 * their callback methods.
 */
package com.syvero.toon.business.basicmodule.card.interfaces;

import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.solbeto.router.VPromise;

/**
 * 获取增量callback
 */
public class IIncrementModelCallback<T> extends ToonCallback<T> {

    protected VPromise promise;

    public IIncrementModelCallback(VPromise promise) {
        this.promise = promise;
    }
}
