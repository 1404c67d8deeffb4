/*
 * Decodes a merchant receipt QR payload into a six-byte ASCII head and a fifteen-byte ASCII
 * merchant number.
 */
package com.selratro.ccks.entities;

import com.selratro.ccks.enums.CodeType;
import com.selratro.ccks.utils.ByteUtils;

public class BusinessReceiptQRCode implements Code {
    private String codeHead;

    private String merchantNumber; // 商家标识码


    public static final CodeType TYPE = CodeType.BUSINESS_RECEIPT_QR_CODE;
    /**
     * 6 head bytes + 15 merchant-number bytes = 21.
     */
    private static final int LENGTH = 21;

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    @Override
    public CodeType getCodeType() {
        return TYPE;
    }

    /**
     * Input shorter than 21 bytes is rejected, and bytes after offset 20 are ignored. A null array
     * throws NullPointerException when its length is read.
     */
    public static Code convertByteToCode(byte[] codeInByte) {
        if (LENGTH > codeInByte.length) {
            throw new RuntimeException("商户收款码转换，参数错误");
        }
        byte[] head = new byte[6];
        byte[] merchantNoInByte = new byte[15];
        System.arraycopy(codeInByte, 0, head, 0, 6);
        System.arraycopy(codeInByte, 6, merchantNoInByte, 0, 15);

        BusinessReceiptQRCode code = new BusinessReceiptQRCode();
        code.codeHead = ByteUtils.bytesToAscii(head);
        code.merchantNumber = ByteUtils.bytesToAscii(merchantNoInByte);
        return code;
    }
}
