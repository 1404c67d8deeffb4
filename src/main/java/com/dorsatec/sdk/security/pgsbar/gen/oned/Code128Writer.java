/*
 * Code 128 writer that converts the SDK's format and hints and lets a new zxing writer build the
 * module matrix.
 */
package com.dorsatec.sdk.security.pgsbar.gen.oned;

import com.dorsatec.sdk.security.pgsbar.gen.BarcodeFormat;
import com.dorsatec.sdk.security.pgsbar.gen.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Code 128 条码生成（zxing）
 */
public class Code128Writer {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        // Null hints become an empty zxing map; a WriterException passes straight to the caller.
        return new com.google.zxing.oned.Code128Writer().encode(contents, format.toZxing(), width, height,
                EncodeHintType.toZxing(hints));
    }
}
