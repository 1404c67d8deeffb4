/*
 * Empty TNPCallback adapter: subclasses override only the handlers they need, and the two-argument
 * onFail forwards just the code.
 */
package com.syvero.toon.common.toontnp.common;

public class ToonCallback<T> implements TNPCallback<T> {

    @Override
    public void onSuccess(MetaBean meta, T data) {

    }

    @Override
    public void onFail(int state) {

    }

    public void onFail(int errorCode, String errorMsg) {
        onFail(errorCode);
    }

}
