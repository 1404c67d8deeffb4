/*
 * Decodes a personal receipt QR payload into a head, a card number and an amount, and exposes each
 * of them through a getter and a setter.
 */
package com.selratro.ccks.entities;

import com.selratro.ccks.enums.CodeType;
import com.selratro.ccks.utils.ByteUtils;
import com.selratro.ccks.utils.StringUtils;

/**
 * 个人收款二维码
 */
public class PersonalReceiptQRCode implements Code {
    private String codeHead; // 码头
    private String cardNumber; // 待付款的卡号，左补0
    private String amount;


    public static final CodeType TYPE = CodeType.PERSONAL_RECEIPT_QR_CODE;
    /**
     * 6 head bytes + 10 card-number bytes + 6 amount bytes = 22.
     */
    public static final int LENGTH = 22;

    @Override
    public CodeType getCodeType() {
        return TYPE;
    }

    public String getCodeHead() {
        return codeHead;
    }

    public void setCodeHead(String codeHead) {
        this.codeHead = codeHead;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Input shorter than 22 bytes throws. Bytes 0 to 5 become the ASCII head, bytes 6 to 15 the
     * card number and bytes 16 to 21 the amount, since 16 = 6 + 10. Both numeric fields go through
     * ByteUtils.bcd2Str and then StringUtils.removeLeft with '0'. Bytes after offset 21 are
     * ignored.
     */
    public static PersonalReceiptQRCode convertByteToCode(byte[] codeInByte) {
        if (LENGTH > codeInByte.length) {
            throw new RuntimeException("个人收款码转换，参数错误");
        }
        byte[] head = new byte[6];
        byte[] cardNo = new byte[10];
        byte[] amount = new byte[6];
        System.arraycopy(codeInByte, 0, head, 0, 6);
        System.arraycopy(codeInByte, 6, cardNo, 0, 10);
        System.arraycopy(codeInByte, 16, amount, 0, 6);

        PersonalReceiptQRCode code = new PersonalReceiptQRCode();
        code.codeHead = ByteUtils.bytesToAscii(head);
        code.cardNumber = StringUtils.removeLeft(ByteUtils.bcd2Str(cardNo), '0');
        code.amount = StringUtils.removeLeft(ByteUtils.bcd2Str(amount), '0');

        return code;
    }
}
