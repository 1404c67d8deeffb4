/*
 * Result subtype adding one string, the signature string of the customer's transaction
 * instruction, whose setter returns this for chaining.
 */
package com.selratro.virtualcard;

/**
 * Description : 签名请求响应对象
 *
 *
 */
public class SignResult extends Result {
    /**
     * Description : 文件签名（客户交易指令签名串）
     */
    private String certificateSign;

    public String getCertificateSign() {
        return certificateSign;
    }

    public SignResult setCertificateSign(String certificateSign) {
        this.certificateSign = certificateSign;
        return this;
    }
}
