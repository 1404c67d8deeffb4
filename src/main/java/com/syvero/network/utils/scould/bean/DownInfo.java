/*
 * A mutable holder that downloadFile fills and the engine reads to perform one download. Every
 * field keeps its default (0 or null) until it is set, and the setters check nothing.
 */
package com.syvero.network.utils.scould.bean;

import com.syvero.toon.common.base.DownloadCallback;

/**
 * One file download: type (11 = plain url), url or input, store directory, suffix and callback.
 */
public class DownInfo {
    /**
     * downloadFile always sets this to UpDownManager.DOWNLOAD_TYPE_COMMON, which is 11.
     */
    private int downloadType;
    private String downloadUrl;
    /**
     * An untyped request input. downloadFile leaves it null and supplies only the url.
     */
    private Object input;
    /**
     * The directory the file is stored in; the accessors use the same stroePath spelling.
     */
    private String stroePath;
    private String fileSuffix;
    private DownloadCallback callback;

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

    public String getStroePath() {
        return stroePath;
    }

    public void setStroePath(String stroePath) {
        this.stroePath = stroePath;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
