/*
 * Receiver for liveness results; both methods do nothing unless overridden.
 */
package com.syvero.toonauth.authentication.facecheck;

public abstract class CheckFaceCallBack {
    public void onSuccess(byte[] bestface) { };
    public void onFail() { };
}
