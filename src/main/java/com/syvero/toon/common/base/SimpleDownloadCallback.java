/*
 * Implements DownloadCallback with empty bodies, so a caller that cares about, say, only
 * postSuccess overrides that one method.
 */
package com.syvero.toon.common.base;

import java.io.File;

/**
 * A download callback that ignores every event; subclasses override the ones they need.
 */
public class SimpleDownloadCallback implements DownloadCallback {

    @Override
    public void postDownloadProgress(long totalSize, long currentSize) {
    }

    @Override
    public void postSuccess(File file) {
    }

    @Override
    public void postFail(File file, int errorCode) {
    }

    @Override
    public void postCancel(File file) {
    }
}
