package com.syvero.toon.core.qrcode;

/**
 * Encoder编码选项
 * @see Writer#encode(String, BarcodeFormat, int, int, java.util.Map)
 */
public enum EncodeHintType {

    /** 指定纠错级别 */
    ERROR_CORRECTION,
    /** 设置字符集：要求java.lang.String的编码。例如：String bytesEncoding = (String) hints.get(EncodeHintType.CHARACTER_SET);*/
    CHARACTER_SET,

    /** DataMatrix专用属性：指定生成shape类型 * */
    DATA_MATRIX_SHAPE,

    /** 指定条形码的最小尺寸，已废弃*/
    @Deprecated
    MIN_SIZE,

    /** 指定条形码的最大尺寸，已废弃*/
    @Deprecated
    MAX_SIZE,

    /** 指定生成条码时的边距 */
    MARGIN,

    /** 只对PDF417条形码有效，是否使用紧凑模式 */
    PDF417_COMPACT,

    /** 只对PDF417条形码有效，指定压缩模式 */
    PDF417_COMPACTION,

    /** 只对PDF417条形码有效，指定行列尺寸 */
    PDF417_DIMENSIONS,

    /** 只对Aztec条形码有效，指定层数 */
    AZTEC_LAYERS,

    /** 只对QR码有效，指定版本号 */
    QR_VERSION,
}
