package com.syvero.toon.core.qrcode;

/**
 * Decoder options.
 */
public enum DecodeHintType {
    /** java.util.List of BarcodeFormat to look for */
    POSSIBLE_FORMATS,
    /** spend more time to find a barcode (Boolean) */
    TRY_HARDER,
    /** character set of the text (String) */
    CHARACTER_SET
}
