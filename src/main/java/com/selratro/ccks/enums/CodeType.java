/*
 * Lists QR code kinds, each with a six-character header string and a description.
 * parseTypeByCodeByte maps ASCII head bytes to a constant. The certified and payment V0/V1 pairs
 * share the headers "020000" and "021000", and the parser returns only the payment constants for
 * them. The certified constants therefore come back only through direct use, never from parsing.
 */
package com.selratro.ccks.enums;

import com.selratro.ccks.utils.ByteUtils;

public enum CodeType {
    /**
     * 退款二维码
     */
    REFUND_QR_CODE("030000", "退款二维码"),
    /**
     * 电子证照码（V=0）
     */
    ELECTRONIC_LICENSE_QR_CODE_V0("A10100", "电子证照码（V=0）"),
    /**
     * 电子证照码（V=1）
     */
    ELECTRONIC_LICENSE_QR_CODE_V1("A11100", "电子证照码（V=1）"),
    /**
     * 个人认证二维码 V0
     */
    PERSONAL_CERTIFIED_QR_CODE_V0("020000", "个人认证二维码V0"),
    /**
     * 个人认证二维码 V1
     */
    PERSONAL_CERTIFIED_QR_CODE_V1("021000", "个人认证二维码V1"),
    /**
     * 个人付款二维码 V0
     */
    PERSONAL_PAYMENT_QR_CODE_V0("020000", "个人付款二维码V0"),
    /**
     * 个人付款二维码 V1
     */
    PERSONAL_PAYMENT_QR_CODE_V1("021000", "个人付款二维码V1"),
    /**
     * 个人收款二维码
     */
    PERSONAL_RECEIPT_QR_CODE("110010", "个人收款二维码"),
    /**
     * 商家收款二维码
     */
    BUSINESS_RECEIPT_QR_CODE("010010", "商家收款二维码"),;


    private String codeHeader; // 码头，用于识别码类型
    private String description; // 描述

    CodeType(String codeHeader, String description) {
        this.codeHeader = codeHeader;
        this.description = description;
    }

    public String codeHeader() {
        return this.codeHeader;
    }

    public String description() {
        return this.description;
    }

    /**
     * The decoded head is trimmed and then matched exactly and case-sensitively, so a head of "
     * 110010 " gives PERSONAL_RECEIPT_QR_CODE, while "a10100" gives null.
     */
    public static CodeType parseTypeByCodeByte(byte[] head) {
        String headStr = ByteUtils.bytesToAscii(head).trim();
        CodeType type;
        switch (headStr) {
            case "030000":
                type = REFUND_QR_CODE;
                break;
            case "A10100":
                type = ELECTRONIC_LICENSE_QR_CODE_V0;
                break;
            case "A11100":
                type = ELECTRONIC_LICENSE_QR_CODE_V1;
                break;
            case "020000":
                type = PERSONAL_PAYMENT_QR_CODE_V0;
                break;
            case "021000":
                type = PERSONAL_PAYMENT_QR_CODE_V1;
                break;
            case "110010":
                type = PERSONAL_RECEIPT_QR_CODE;
                break;
            case "010010":
                type = BUSINESS_RECEIPT_QR_CODE;
                break;
            default:
                // An unrecognised header yields null instead of throwing, so callers must check
                // the result for null.
                type = null;
                break;
        }
        return type;
    }
}
