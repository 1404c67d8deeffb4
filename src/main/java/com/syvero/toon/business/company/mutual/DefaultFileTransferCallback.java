/*
 * Overrides each of the six FileTransferCallback events only to pass the same arguments to the
 * superclass, so an instance behaves exactly like the base callback. It gives callers a concrete
 * type to pass when they do not need to react to transfer events.
 */
package com.syvero.toon.business.company.mutual;

import com.syvero.network.tooncloud.FileTransferCallback;

public class DefaultFileTransferCallback extends FileTransferCallback {

    @Override
    public void onStart(int referenceId) {
        super.onStart(referenceId);
    }

    @Override
    public void onProgress(int referenceId, long currentProgress, long totalProgress) {
        super.onProgress(referenceId, currentProgress, totalProgress);
    }

    @Override
    public void onFinish(int referenceId, String localPath) {
        super.onFinish(referenceId, localPath);
    }

    @Override
    public void onCancel(int referenceId) {
        super.onCancel(referenceId);
    }

    @Override
    public void onFail(int referenceId) {
        super.onFail(referenceId);
    }

    @Override
    public void onPause(int referenceId) {
        super.onPause(referenceId);
    }
}
