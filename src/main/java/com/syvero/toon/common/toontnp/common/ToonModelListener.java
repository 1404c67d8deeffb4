/*
 * Callback pair for a model call whose success keeps the MetaBean with the typed data, while
 * failure gets only an int code.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Result of a model call that keeps the reply's meta block; a failure carries only its code.
 */
public interface ToonModelListener<T> {

    void onSuccess(MetaBean meta, T data);

    void onFail(int code);
}
