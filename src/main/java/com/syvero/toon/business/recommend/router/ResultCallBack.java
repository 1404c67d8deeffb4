/*
 * Callback for routed list results: a code with the parsed value, or the failure exception.
 */
package com.syvero.toon.business.recommend.router;

public interface ResultCallBack<T> {

    void onSuccess(String code, T t);

    void onFail(Exception e);
}
