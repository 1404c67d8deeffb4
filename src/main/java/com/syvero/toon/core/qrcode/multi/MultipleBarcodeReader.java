package com.syvero.toon.core.qrcode.multi;

import com.syvero.toon.core.qrcode.BinaryBitmap;
import com.syvero.toon.core.qrcode.DecodeHintType;
import com.syvero.toon.core.qrcode.NotFoundException;
import com.syvero.toon.core.qrcode.Result;

import java.util.Map;

/**
 * 同时支持多个条码
 */
public interface MultipleBarcodeReader {

    /**
     *尝试在一个二进制位图里解码多个条码
     *
     * @param image 二进制位图
     * @return com.syvero.toon.core.qrcode.Result：解码结果
     * @throws com.syvero.toon.core.qrcode.NotFoundException
     */
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

    /**
     * 尝试在一个二进制位图里解码多个条码
     * @param image  二进制位图
     * @param hints  额外的设置参数
     * @return       解码结果
     * @throws NotFoundException
     */
  Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints)
                                                  throws NotFoundException;

}
