/*
 * Parses a readable header of variable length. Byte 0 is the info length and byte 1 the
 * card-number length, followed by that many ASCII card-number bytes, then a one-byte AID length
 * and that many ASCII AID bytes. Length bytes are read as signed Java bytes, so raw values from
 * 128 to 255 come out negative, and negative card or AID lengths are rejected. The info length is
 * stored without any check, and bytes after the AID are ignored.
 */
package com.selratro.ccks.entities;

import com.selratro.ccks.utils.ByteUtils;

/**
 * 二维码可读区头
 * 长度不固定
 */
public class QRReadableHeader {
    private int infoLength;
    private int AIDLength;
    private String AID;
    private int CardNumberLength;
    private String CardNumber;

    public int getInfoLength() {
        return infoLength;
    }

    public void setInfoLength(int infoLength) {
        this.infoLength = infoLength;
    }

    public int getAIDLength() {
        return AIDLength;
    }

    public void setAIDLength(int AIDLength) {
        this.AIDLength = AIDLength;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public int getCardNumberLength() {
        return CardNumberLength;
    }

    public void setCardNumberLength(int cardNumberLength) {
        CardNumberLength = cardNumberLength;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public static final QRReadableHeader parse(byte[] headerAfterReading) {
        // The assert only runs when assertions are enabled, so the explicit null check below is
        // what rejects null input.
        assert headerAfterReading != null;
        // Three bytes is the minimum: the two leading length bytes plus the AID length byte.
        if (headerAfterReading == null || headerAfterReading.length < 3) {
            throw new RuntimeException("二维码可读区头解析，参数错误");
        }
        QRReadableHeader h = new QRReadableHeader();
        int fs = 0;
        int al = headerAfterReading[fs];
        h.setInfoLength(al);
        fs++;

        int cl = headerAfterReading[fs];
        h.setCardNumberLength(cl);
        fs++;
        // Leaves room for the AID length byte. For a 10-byte array cl may be at most 10 - 2 - 1 =
        // 7. With cl = 7 the AID length byte is at index 9, and the AID length must then be 0.
        if (cl < 0 || cl > headerAfterReading.length - fs - 1) {
            throw new RuntimeException("二维码可读区头解析，参数错误");
        }

        String cn = ByteUtils.bytesToAscii(headerAfterReading, fs, cl); // fs == 2
        h.setCardNumber(cn);
        fs = fs + cl; // fs == 2 + cl

        int aidl = headerAfterReading[fs];
        h.setAIDLength(aidl);
        fs++;
        // The AID must fit in the bytes that remain after its length byte.
        if (aidl < 0 || aidl > headerAfterReading.length - fs) {
            throw new RuntimeException("二维码可读区头解析，参数错误");
        }

        String aid = ByteUtils.bytesToAscii(headerAfterReading, fs, aidl); // fs == 3 + cl
        h.setAID(aid);
        fs = fs + aidl; // fs == 3 + cl + aidl
        return h;
    }

    @Override
    public String toString() {
        return "QRReadableHeader{" +
                "infoLength=" + infoLength +
                ", AIDLength=" + AIDLength +
                ", AID='" + AID + '\'' +
                ", CardNumberLength=" + CardNumberLength +
                ", CardNumber='" + CardNumber + '\'' +
                '}';
    }
}
