/*
 * Parses a card record into typed fields: BCD digit strings, hex text, a GBK-decoded name, int
 * limits and ASCII text. It can also stand for a failed read. parse creates an instance and hands
 * the bytes to byteToCard, which reads an aid with a two-byte length prefix and then a two-byte
 * content length. It decodes the remaining fields from a sub-array whose offsets start at zero.
 * The width of the name, and whether the trailing fields are read at all, depend on that
 * sub-array's length. savedByte3, savedByte4 and savedByte15 are never written by parsing, so they
 * keep their zero bytes.
 */
package com.selratro.pos.entities;

import com.selratro.card.exceptions.SoftCardException;
import com.selratro.common.utils.ArrayUtils;
import com.selratro.common.utils.ByteUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 19文件数据
 */

public class CardFile19 {
    /**
     * Defaults to true. It turns false through makeReadFailedResult, through the setter, or inside
     * byteToCard when the input is null or shorter than 100 bytes.
     */
    private boolean isReadSuccessfully = true;
    private String aid;
    private String brhId;//5byte
    private byte[] savedByte3 = new byte[3];
    private String cardNumber;//10byte
    private String brandNumber;//2
    private String productNumber;//2byte
    private String cardCatgroy;//2byte
    private String cityCode;//2byte
    private byte[] savedByte4 = new byte[4];
    private int consumeLimit;// 4 byte消费限额
    private int rechargeLimit;//充值限额4byte
    private int accountBalanceLimit;

    private String name;//60byte
    private String idType;//1byte,
    private String idNumber;//30byte,身份证号
    private String outerClientNumber;//32
    private byte[] savedByte15 = new byte[15];
    private String domain;//15,介质绑定值

    public static CardFile19 makeReadFailedResult() {
        CardFile19 cardFile19 = new CardFile19();
        cardFile19.isReadSuccessfully = false;
        return cardFile19;
    }

    /**
     * parse sets isReadSuccessfully false when the data is too short, as
     * makeReadFailedResult does.
     */
    public static CardFile19 parse(byte[] in) throws SoftCardException {
        CardFile19 c19 = new CardFile19();
        c19.byteToCard(in);
        return c19;
    }

    /**
     * Fills this instance in place. A second call overwrites the fields it reaches but leaves the
     * rest as they were.
     */
    public void byteToCard(byte[] in) {
        // Input under 100 bytes is logged and marked as a failed read, and every field stays unset.
        if (in == null || in.length < 100) {
            System.err.println("card data is too short!");
            isReadSuccessfully = false;
        } else {
            int index = 0;
            //aid
            short aidLen = ByteUtil.getShort(in, index);
            index += 2;
            aid = ByteUtil.ByteArrayToHexString(in, index, aidLen);
            // The aid length read from the first two bytes decides where the content length field
            // begins.
            index = index + aidLen;

            // The content length is printed to standard output. The sub-array below extends to the
            // end of in.
            short allLen = ByteUtil.getShort(in, index);
            index += 2;
            System.out.println("19 content length：" + allLen);

            byte[] bs = ArrayUtils.subarray(in, index, in.length);
            // The index restarts at zero because every offset from here on counts within bs.
            index = 0;

            brhId = ByteUtil.bcd2Str(bs, index, 5);
            index += 5;
            index += 3;
            // Ten BCD bytes starting at offset 8 of bs. The 3 bytes at offsets 5-7 were skipped
            // just above.
            cardNumber = ByteUtil.bcd2Str(bs, index, 10, 19);
            index += 10;
            brandNumber = ByteUtil.bcd2Str(bs, index, 2);//品牌号
            index += 2;
            productNumber = ByteUtil.bcd2Str(bs, index, 2);
            index += 2;
            cardCatgroy = ByteUtil.ByteArrayToHexString(bs, index, 2);
            index += 2;
            cityCode = ByteUtil.bcd2Str(bs, index, 2);
            index += 2;
            // Skips four bytes at offsets 26-29 of bs, so the three limits sit at offsets 30-41.
            index += 4;
            // Each limit is 4 bytes read as hex text and kept as the raw 32-bit pattern, so values
            // of 80000000 or more come out negative.
            consumeLimit = (int) Long.parseLong(ByteUtil.ByteArrayToHexString(bs, index, 4), 16);
            index += 4;
            rechargeLimit = (int) Long.parseLong(ByteUtil.ByteArrayToHexString(bs, index, 4), 16);
            index += 4;
            accountBalanceLimit = (int) Long.parseLong(ByteUtil.ByteArrayToHexString(bs, index, 4), 16);
            index += 4;

            // Exactly 108 bytes selects a 20-byte name at offsets 42-61, which puts idType at 62
            // and idNumber at 63-92. Any other length selects a 60-byte name at 42-101, which puts
            // idType at 102 and idNumber at 103-132. The name is decoded as GBK, and any padding
            // bytes stay in the string.
            if (bs.length == 108) {//支持人员姓名20byte
                name = new String(bs, index, 20, Charset.forName("GBK"));
                index += 20;
            } else {
                name = new String(bs, index, 60, Charset.forName("GBK"));
                index += 60;
            }

            idType = ByteUtil.ByteArrayToHexString(bs, index, 1);//证件类型 1 byte
            index += 1;
            // Decoded with the platform default charset and not trimmed, so padding bytes remain
            // in the result.
            idNumber = new String(bs, index, 30);//证件号
            index += 30;
            // This branch can only follow the 60-byte name, because 108 is below 180.
            // outerClientNumber then takes offsets 133-164 and domain takes 165-179, which ends
            // exactly at byte 180. Shorter records leave both fields null.
            if (bs.length >= 180) {
                outerClientNumber = new String(bs, index, 32);
                index += 32;
                // Fifteen bytes are turned into ASCII text, and the surrounding whitespace is
                // trimmed.
                domain = ByteUtil.bytesToAscii(bs, index, 15).trim();
            }
        }
    }

    @Override
    public String toString() {
        // Byte arrays are printed element by element. The read-success flag is not included.
        return "CardFile19{" +
                "aid='" + aid + '\'' +
                ", brhId='" + brhId + '\'' +
                ", savedByte3=" + Arrays.toString(savedByte3) +
                ", cardNumber='" + cardNumber + '\'' +
                ", brandNumber='" + brandNumber + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", cardCatgroy='" + cardCatgroy + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", savedByte4=" + Arrays.toString(savedByte4) +
                ", consumeLimit=" + consumeLimit +
                ", rechargeLimit=" + rechargeLimit +
                ", accountBalanceLimit=" + accountBalanceLimit +
                ", name='" + name + '\'' +
                ", idType='" + idType + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", outerClientNumber='" + outerClientNumber + '\'' +
                ", savedByte15=" + Arrays.toString(savedByte15) +
                ", domain='" + domain + '\'' +
                '}';
    }

    public String getBrhId() {
        return brhId;
    }

    public void setBrhId(String brhId) {
        this.brhId = brhId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public byte[] getSavedByte4() {
        return savedByte4;
    }

    public void setSavedByte4(byte[] savedByte4) {
        this.savedByte4 = savedByte4;
    }

    public int getAccountBalanceLimit() {
        return accountBalanceLimit;
    }

    public void setAccountBalanceLimit(int accountBalanceLimit) {
        this.accountBalanceLimit = accountBalanceLimit;
    }

    public String getBrandNumber() {
        return brandNumber;
    }

    public void setBrandNumber(String brandNumber) {
        this.brandNumber = brandNumber;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getCardCatgroy() {
        return cardCatgroy;
    }

    public void setCardCatgroy(String cardCatgroy) {
        this.cardCatgroy = cardCatgroy;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getConsumeLimit() {
        return consumeLimit;
    }

    public void setConsumeLimit(int consumeLimit) {
        this.consumeLimit = consumeLimit;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRechargeLimit() {
        return rechargeLimit;
    }

    public void setRechargeLimit(int rechargeLimit) {
        this.rechargeLimit = rechargeLimit;
    }

    public byte[] getSavedByte15() {
        return savedByte15;
    }

    public void setSavedByte15(byte[] savedByte15) {
        this.savedByte15 = savedByte15;
    }

    public byte[] getSavedByte3() {
        return savedByte3;
    }

    public void setSavedByte3(byte[] savedByte3) {
        this.savedByte3 = savedByte3;
    }

    public String getOuterClientNumber() {
        return outerClientNumber;
    }

    public void setOuterClientNumber(String outerClientNumber) {
        this.outerClientNumber = outerClientNumber;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isReadSuccessfully() {
        return isReadSuccessfully;
    }

    public void setReadSuccessfully(boolean readSuccessfully) {
        isReadSuccessfully = readSuccessfully;
    }
}
