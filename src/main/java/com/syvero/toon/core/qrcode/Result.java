/*
 * Holds the text read from one barcode; ScanActivityHandler builds it from the zxing result, and
 * toString returns the same text.
 */
package com.syvero.toon.core.qrcode;

/**
 * What was read from a barcode.
 */
public final class Result {

    private final String text;

    public Result(String text) {
        this.text = text;
    }

    /** The text encoded in the barcode. */
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
