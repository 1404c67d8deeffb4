/*
 * Barcode formats exposed by the SDK; toZxing maps each one to the zxing constant of the same
 * name.
 */
package com.dorsatec.sdk.security.pgsbar.gen;

/**
 * 条码格式，与 zxing 的格式一一对应
 */
public enum BarcodeFormat {
    UPC_A, UPC_E, EAN_13, EAN_8, RSS_14, CODE_39, CODE_93, CODE_128, ITF, QR_CODE, DATA_MATRIX;

    public com.google.zxing.BarcodeFormat toZxing() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
