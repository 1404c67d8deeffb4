/*
 * Checked exception wrapping the cause of a failed barcode generation.
 */
package com.dorsatec.sdk.security.pgsbar.exception;

/**
 * 条码生成失败
 */
public class GenerateCodeException extends Exception {

    public GenerateCodeException(Throwable cause) {
        super(cause);
    }
}
