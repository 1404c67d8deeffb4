/*
 * Checked exception for a camera that can't be used, carrying a message or a cause.
 */
package com.dorsatec.sdk.security.pgsbar.exception;

/**
 * 相机不可用
 */
public class CameraException extends Exception {

    public CameraException(String message) {
        super(message);
    }

    public CameraException(Throwable cause) {
        super(cause);
    }
}
