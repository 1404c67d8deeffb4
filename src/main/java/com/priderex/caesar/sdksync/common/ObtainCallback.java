/*
 * Delivers either a failure code with a message, or the device id and score with a message.
 */
package com.priderex.caesar.sdksync.common;

/**
 * Result of a device-id request to the DID server.
 */
public interface ObtainCallback {

    void obtainFailed(int code, String msg);

    void obtainSucceed(String deviceId, String score, String msg);
}
