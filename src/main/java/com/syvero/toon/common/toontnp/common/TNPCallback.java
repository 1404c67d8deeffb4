/*
 * Callback pair for a platform request; success also receives the reply's MetaBean alongside the
 * typed data.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Result of a platform request: the meta block and the data, or the failure code.
 */
public interface TNPCallback<T> {

    void onSuccess(MetaBean meta, T data);

    void onFail(int state);
}
