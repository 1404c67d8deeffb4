/*
 * QR code writer: it converts the SDK's format and hints, then a new zxing writer draws the module
 * matrix at the requested size.
 */
package com.dorsatec.sdk.security.pgsbar.gen.qrcode;

import com.dorsatec.sdk.security.pgsbar.gen.BarcodeFormat;
import com.dorsatec.sdk.security.pgsbar.gen.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class QRCodeWriter {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        // A WriterException from zxing reaches the caller unchanged; null hints mean no hints.
        return new com.google.zxing.qrcode.QRCodeWriter().encode(contents, format.toZxing(), width, height,
                EncodeHintType.toZxing(hints));
    }
}
