/*
 * Empty hooks for a transfer's start, progress, finish, cancel, pause and failure, so a subclass
 * overrides only the events it needs; each hook takes a referenceId.
 */
package com.syvero.network.tooncloud;

public abstract class FileTransferCallback {

    public void onStart(int referenceId) {
    }

    public void onProgress(int referenceId, long current, long count) {
    }

    public void onFinish(int referenceId, String info) {

    }

    public void onCancel(int referenceId) {
    }

    public void onFail(int referenceId) {

    }

    /**
     * Falls back to onFail, so a subclass that overrides only onFail still hears about detailed
     * failures.
     */
    public void onDetailFail(int referenceId, int errorCode, String message) {
        onFail(referenceId);
    }

    public void onPause(int referenceId) {

    }
}
