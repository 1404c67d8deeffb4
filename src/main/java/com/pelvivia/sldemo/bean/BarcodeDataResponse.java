package com.pelvivia.sldemo.bean;

/**
 * 条码数据响应
 */
public class BarcodeDataResponse {
}
