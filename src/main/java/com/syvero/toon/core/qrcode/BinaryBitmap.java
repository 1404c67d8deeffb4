/*
 * Wraps a ZXing BinaryBitmap, kept as given in a final field set once by the constructor.
 */
package com.syvero.toon.core.qrcode;

/**
 * Black and white image that barcodes are read from (a ZXing BinaryBitmap).
 */
public final class BinaryBitmap {

    private final com.google.zxing.BinaryBitmap bitmap;

    public BinaryBitmap(com.google.zxing.BinaryBitmap bitmap) {
        this.bitmap = bitmap;
    }

}
