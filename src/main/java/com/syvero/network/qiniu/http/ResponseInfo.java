/*
 * Immutable result of an upload: an HTTP status (-1 when no reply came) and error text (null when
 * there is none).
 */
package com.syvero.network.qiniu.http;

/**
 * Outcome of an upload request: HTTP status (-1 when no reply came) and error text.
 */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        // Both must hold, so a 200 whose JSON has an "error" field still counts as failed.
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
