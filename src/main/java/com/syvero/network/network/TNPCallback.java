/*
 * Typed result callback: a parsed NetBean on success, or an integer status code on failure.
 */
package com.syvero.network.network;

@Deprecated
public interface TNPCallback<T> {

    void onSuccess(NetBean<T> data);

    void onFail(int statusCode);
}
