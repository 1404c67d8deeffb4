/*
 * Callback pair for a model call: typed data on success, a numeric code and message on failure.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * Result of a model call: the data on success, the code and text of the failure otherwise.
 */
public interface ModelListener<T> {

    void onSuccess(T data);

    void onFail(int code, String message);
}
