/*
 * Numeric server error codes for content requests. They are not sequential, and ERROR_CODE_DEFAULT
 * of -1 is the fallback.
 */
package com.syvero.content.constant;

public class ContentErrorCode {
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;//痕迹不存在
    public static final int ERROR_CODE_UNSUPPORTED_VERSIONS = 120009;//"版本不支持"错误码
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;//"服务号下线"错误码
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;//"数据不存在"错误码
    public static final int ERROR_CODE_DEFAULT = -1;//默认错误码
}
