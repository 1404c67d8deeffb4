package com.syvero.toon.core.qrcode;

import com.syvero.toon.core.qrcode.common.BitMatrix;

import java.util.Map;

/**
 * 条码编码器接口，将内容编码为BitMatrix
 */
public interface Writer {

    /**
     * 将内容按指定的条码格式编码
     * @param contents 要编码的内容
     * @param format  要编码的条码格式
     * @param width 宽度
     * @param height 高度
     * @return     BitMatrix 编码后的位图数据
     * @throws WriterException
     */
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
                                                          throws WriterException;


    /**
     * 将内容按指定的条码格式编码，可附加编码选项
     * @param contents 要编码的内容
     * @param format  要编码的条码格式
     * @param width 宽度
     * @param height 高度
     * @param hints  额外的设定参数，也可以是空
     * @return     BitMatrix 编码后的位图数据
     * @throws WriterException
     */
  BitMatrix encode(String contents,
                    BarcodeFormat format,
                    int width,
                    int height,
                    Map<EncodeHintType,?> hints)
                                     throws WriterException;

}
