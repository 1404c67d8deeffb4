/*
 * Callback pair for reporting either a success object or an Error.
 */
package com.selratro.virtualcard;

/**
 * Description : Sdk返回的result
 *
 *
 */
public interface SDKResult {

    void SDKSuccess(Object result);

    void SDKFail(Error error);
}
