/*
 * Callback contract for one file download; SimpleDownloadCallback gives an implementation where
 * every method does nothing.
 */
package com.syvero.toon.common.base;

import java.io.File;

/**
 * Hears how a file download goes: progress, then success, failure or cancel.
 */
public interface DownloadCallback {

    /**
     * Called any number of times while the file arrives, before the one closing call to
     * postSuccess, postFail or postCancel.
     */
    void postDownloadProgress(long totalSize, long currentSize);

    void postSuccess(File file);

    void postFail(File file, int errorCode);

    void postCancel(File file);
}
