/*
 * Parses the reply of a card read into a record of card fields. parase rejects short input, takes
 * a length-prefixed AID, then skips a two-byte content length. It walks the remaining body at
 * fixed offsets, using ByteUtil helpers for numeric and hex fields and String decoding for text.
 * The body length decides how wide the name is and whether a client number follows. The remaining
 * members are plain accessors.
 */
package com.selratro.expos.ccks.card.entities;

import android.util.Log;

import com.selratro.ccks.utils.ArrayUtils;
import com.selratro.expos.ccks.pos.ByteUtil;

import java.nio.charset.Charset;

@Deprecated
public class Card19 {
    /**
     * parase fills this from the record, and read19 then overwrites it with the AID it selected.
     */
    private String aid; // 长度 + n 字节数据

    private String brhId; // 5

    /**
     * parase skips these bytes without copying them, so savedByte3, savedByte4 and savedByte15
     * keep their zero-filled defaults unless a setter replaces them.
     */
    private byte[] savedByte3 = new byte[3]; // 3 占位

    private String cardNumber; // 10

    private String brandNumber; // 2

    private String productNumber; // 2

    private String cardCatgroy; // 2

    private String cityCode; // 2

    private byte[] savedByte4 = new byte[4]; // 4

    private int consumeLimit; // 4

    private int rechargeLimit; // 4

    private int accountBalanceLimit; // 4

    /**
     * Twenty bytes when the body after the AID and content length is exactly 108 bytes, otherwise
     * 60.
     */
    private String name; // 20 or 60

    private String idType; // 1

    private String idNumber; // 30

    private byte[] savedByte15 = new byte[15];

    /**
     * Stays null unless the body is at least 180 bytes long.
     */
    private String outterClientNumber;


    public static Card19 parase(byte[] data) {
        if (data == null || data.length == 0) {
            System.err.println("card data is empty!");
            return null;
        }
        // The 103-byte minimum applies to the whole reply, including the AID prefix. A body that
        // ends inside the name or id fields makes the String constructors throw
        // IndexOutOfBoundsException instead of returning null.
        if (data.length < 103) {
            System.err.println("card data too short:");
            System.err.println(ByteUtil.ByteArrayToHexString(data));
            return null;
        }

        Log.i("Card 19 File: ", ByteUtil.ByteArrayToHexString(data));

        Card19 card19 = new Card19();

        int index = 0;

        // AID 数据从第 4 字节开始
        int len = ByteUtil.getShort(data, index);
        // The length is read at offset 0, but index jumps by 4, so AID bytes start at offset 4.
        // For example, len 8 puts the AID at 4 to 11, the content length at 12 and 13, and the
        // body from 14.
        index += 4;
        card19.setAid(ByteUtil.ByteArrayToHexString(data, index, len));
        index += len;

        short card19len = ByteUtil.getShort(data, index);
        index += 2;

        // card19len is only logged. The body taken next is everything after it, not card19len
        // bytes.
        System.out.println("19 content length："+ card19len);

        // All offsets from here on are relative to d, starting again at 0.
        byte[] d = ArrayUtils.subarray(data, index, data.length);

        index = 0;

        // brhId
        len = 5;
        card19.setBrhId(ByteUtil.bcd2Str(d, index, len));
        index = index + len;

        // savedByte3
        len = 3;
        // Skips d[5] to d[7], leaving savedByte3 unfilled.
        index = index + len;

        // cardnumber
        len = 10;
        card19.setCardNumber(ByteUtil.bcd2Str(d, index, len, 19));
        index = index + len;

        // brand num
        len = 2;
        card19.setBrandNumber(ByteUtil.bcd2Str(d, index, len));
        index = index + len;

        // product num
        len = 2;
        card19.setProductNumber(ByteUtil.bcd2Str(d, index, len));
        index = index + len;

        // cardCatgroy
        len = 2;
        card19.setCardCatgroy(ByteUtil.ByteArrayToHexString(d, index, len));
        index = index + len;

        // cityCode
        len = 2;
        card19.setCityCode(ByteUtil.bcd2Str(d, index, len));
        index = index + len;

        // savedByte4
        len = 4;
        // Skips d[26] to d[29], leaving savedByte4 unfilled.
        index = index + len;

        // consumeLimit
        len = 4;
        String value = ByteUtil.ByteArrayToHexString(d, index, len);
        // The hex text is read base 16 with Integer.parseInt, which throws NumberFormatException
        // for values above 7fffffff. The same holds for the two limits that follow.
        card19.setConsumeLimit(Integer.parseInt(value, 16));
        index = index + len;

        // rechargeLimit
        len = 4;
        value = ByteUtil.ByteArrayToHexString(d, index, len);
        card19.setRechargeLimit(Integer.parseInt(value, 16));
        index = index + len;

        // accountBalanceLimit
        len = 4;
        value = ByteUtil.ByteArrayToHexString(d, index, len);
        card19.setAccountBalanceLimit(Integer.parseInt(value, 16));
        index = index + len;

        // name
        if (d.length == 108) {
            len = 20;
            card19.setName(new String(d, index, len, Charset.forName("GBK")));
        } else {
            len = 60;
            card19.setName(new String(d, index, len, Charset.forName("GBK")));
        }
        index = index + len;

        // idType
        len = 1;
        // idType is d[62] for the 20-byte name and d[102] for the 60-byte name.
        card19.setIdType(ByteUtil.ByteArrayToHexString(d, index, len));
        index = index + len;

        // idNumber
        len = 30;
        // idNumber is decoded with the platform default charset, from d[63] to d[92] or from
        // d[103] to d[132].
        card19.setIdNumber(new String(d, index, len));
        index = index + len;

        // outterClientNumber
        if (d.length >= 180) {
            len = 32;
            card19.setOutterClientNumber(new String(d, index, len));
            index = index + len;
        }
        // aid here is taken from the record itself. read19 replaces it afterwards.
        return card19;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getBrhId() {
        return brhId;
    }

    public void setBrhId(String brhId) {
        this.brhId = brhId;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in this object. getSavedByte4
     * and getSavedByte15 do the same.
     */
    public byte[] getSavedByte3() {
        return savedByte3;
    }

    public void setSavedByte3(byte[] savedByte3) {
        this.savedByte3 = savedByte3;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public byte[] getSavedByte4() {
        return savedByte4;
    }

    public void setSavedByte4(byte[] savedByte4) {
        this.savedByte4 = savedByte4;
    }

    public int getConsumeLimit() {
        return consumeLimit;
    }

    public void setConsumeLimit(int consumeLimit) {
        this.consumeLimit = consumeLimit;
    }

    public int getRechargeLimit() {
        return rechargeLimit;
    }

    public void setRechargeLimit(int rechargeLimit) {
        this.rechargeLimit = rechargeLimit;
    }

    public int getAccountBalanceLimit() {
        return accountBalanceLimit;
    }

    public void setAccountBalanceLimit(int accountBalanceLimit) {
        this.accountBalanceLimit = accountBalanceLimit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public byte[] getSavedByte15() {
        return savedByte15;
    }

    public void setSavedByte15(byte[] savedByte15) {
        this.savedByte15 = savedByte15;
    }

    /**
     * Null when parase found a body shorter than 180 bytes.
     */
    public String getOutterClientNumber() {
        return outterClientNumber;
    }

    public void setOutterClientNumber(String outterClientNumber) {
        this.outterClientNumber = outterClientNumber;
    }

}
