package com.syvero.toon.core.qrcode;

/**
 * The contents could not be encoded.
 */
public final class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
