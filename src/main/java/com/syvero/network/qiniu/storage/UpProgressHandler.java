/*
 * Receives the upload key and the share of the body written so far.
 */
package com.syvero.network.qiniu.storage;

/**
 * Told the progress of an upload, percent from 0.0 to 1.0.
 */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
