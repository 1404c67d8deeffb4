/*
 * A mutable description of one upload that newUpInfo fills and the engine consumes. Fields keep
 * their defaults (null or false) until set.
 */
package com.syvero.network.utils.scould.bean;

import com.syvero.network.utils.scould.inteface.UpCallback;
import java.util.Map;

/**
 * One file upload: the local file, the business input (sent as toonKey.bizKey), headers, target url and callback.
 */
public class UpInfo {
    private String localPath;
    /**
     * Typed as Object so any form can be sent. newUpInfo stores a map holding the function code
     * here.
     */
    private Object input;
    /**
     * newUpInfo fills this from ToonNetUtils.buildHeader() at build time.
     */
    private Map<String, String> headers;
    /**
     * newUpInfo never sets the target url, so it stays null unless a caller sets it.
     */
    private String uploadUrl;
    private boolean delete;
    private UpCallback callback;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public UpCallback getCallback() {
        return callback;
    }

    public void setCallback(UpCallback callback) {
        this.callback = callback;
    }
}
