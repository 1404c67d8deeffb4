/*
 * Callback pair: success gets a source tag and data, failure gets an exception.
 */
package com.syvero.toon.business.qrcode.router;

public interface ResultCallBack<T> {
    void onSuccess(String from, T data) ;
    void onFail(Exception e) ;
}
