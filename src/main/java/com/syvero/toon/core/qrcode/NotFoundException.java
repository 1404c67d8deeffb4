/*
 * Checked exception whose only content is the message passed in.
 */
package com.syvero.toon.core.qrcode;

/**
 * No barcode was found in the image.
 */
public final class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
