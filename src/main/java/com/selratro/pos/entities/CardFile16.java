/*
 * Parses a byte record read from a card into mostly hex-text fields plus two int limits, and can
 * also stand for a failed read. parse steps a running index through the array: a two-byte length,
 * an aid of that length, two skipped bytes, then fixed-width fields in a set order. Every text
 * field, the name included, is the hex rendering of its bytes and is not decoded.
 * makeReadFailedResult returns an empty instance whose isReadSuccessfully is false. Instances from
 * parse keep the default true, and their savedBytes stay eleven zero bytes because parse never
 * writes them.
 */
package com.selratro.pos.entities;

import com.selratro.common.utils.ByteUtil;

import java.util.Arrays;

/**
 * 16文件对象
 */

public class CardFile16 {

    /**
     * Defaults to true. Only makeReadFailedResult or the setter turns it false.
     */
    private boolean isReadSuccessfully = true;
    private String aid;
    private String activeFlag;//app状态标志位
    private String cardStructureFlag;// 卡结构标志位，02
    private String cardAppType;//卡应用类型
    private String cardNo;//卡号
    private String blackNameVersion;//黑名单版本
    private int highestAmount;//住房最高金额
    private int highestAmount2;//门票最高金额
    /**
     * Eleven bytes that parse leaves untouched. They appear only through the accessors and
     * toString.
     */
    private byte[] savedBytes = new byte[11];//3+8
    private String nameEmpty;//是否为空，00为空，01为非空
    private String name;//人员姓名，GBK
    private String insideFlag;// 第一个字节(1:内马，2:港澳人员，3:华侨，4:台湾人，5:少儿)
    private String idType;//第二个字节表示证件类型
    private String idNumber;// 后面32个字节表示证件号码，不足的右边补充00
    private String checkTime;// 核验次数，主要用于控制消费次数

    /**
     * No field is read, so every string field is null and both amounts are zero.
     */
    public static CardFile16 makeReadFailedResult(){
        CardFile16 cardFile16 = new CardFile16();
        cardFile16.isReadSuccessfully = false;
        return cardFile16;
    }

    /**
     * The input needs 2 + aidLen + 83 bytes. For an aid length of 8 that is 93: aid 2-9, skip
     * 10-11, activeFlag 12, structure flag 13, app type 14, cardNo 15-22, blacklist version 23-26,
     * amounts 27-30 and 31-34, nameEmpty 35, name 36-55, insideFlag 56, idType 57, idNumber 58-89,
     * checkTime 90-92.
     */
    public static CardFile16 parse(byte[] in) {
        CardFile16 c = new CardFile16();
        int index = 0;

            //aid
            short aidLen = ByteUtil.getShort(in, index);
            index += 2;
            c.setAid(ByteUtil.ByteArrayToHexString(in, index, aidLen));
            // The aid length read from the first two bytes shifts every later offset.
            index += aidLen;
            //ignore 2 bytes
            index += 2;
            //active flag
            c.setActiveFlag(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            c.setCardStructureFlag(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            c.setCardAppType(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            // Eight bytes give a card number of sixteen hex characters, exactly as stored and with
            // no digits removed.
            c.setCardNo(ByteUtil.ByteArrayToHexString(in, index, 8));
            index += 8;
            c.setBlackNameVersion(ByteUtil.ByteArrayToHexString(in, index, 4));
            index += 4;
            // Each amount is 4 bytes read as hex text and kept as the raw 32-bit pattern, so values
            // of 80000000 or more come out negative.
            c.setHighestAmount((int) Long.parseLong(ByteUtil.ByteArrayToHexString(in, index, 4),16));
            index += 4;
            // For example, bytes 00 00 03 E8 become the hex text 000003E8, which parses to 1000.
            c.setHighestAmount2((int) Long.parseLong(ByteUtil.ByteArrayToHexString(in, index, 4),16));
            index += 4;
            c.setNameEmpty(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            // Twenty bytes are kept as forty hex characters. The name is not decoded as text here.
            c.setName(ByteUtil.ByteArrayToHexString(in, index, 20));
            index += 20;
            c.setInsideFlag(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            c.setIdType(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            // Thirty-two bytes give sixty-four hex characters, including any padding bytes on the
            // right.
            c.setIdNumber(ByteUtil.ByteArrayToHexString(in, index, 32));
            index += 32;
            // This is the last field: three bytes give six hex characters. The index is not
            // advanced, so trailing bytes are ignored.
            c.setCheckTime(ByteUtil.ByteArrayToHexString(in, index, 3));

        return c;
    }

    @Override
    public String toString() {
        // The read-success flag is not included. savedBytes is printed element by element.
        return "CardFile16{" +
                "activeFlag='" + activeFlag + '\'' +
                ", aid='" + aid + '\'' +
                ", cardStructureFlag='" + cardStructureFlag + '\'' +
                ", cardAppType='" + cardAppType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", blackNameVersion='" + blackNameVersion + '\'' +
                ", highestAmount=" + highestAmount +
                ", highestAmount2=" + highestAmount2 +
                ", nameEmpty='" + nameEmpty + '\'' +
                ", name='" + name + '\'' +
                ", insideFlag='" + insideFlag + '\'' +
                ", idType='" + idType + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", savedBytes=" + Arrays.toString(savedBytes) +
                '}';
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getBlackNameVersion() {
        return blackNameVersion;
    }

    public void setBlackNameVersion(String blackNameVersion) {
        this.blackNameVersion = blackNameVersion;
    }

    public String getCardAppType() {
        return cardAppType;
    }

    public void setCardAppType(String cardAppType) {
        this.cardAppType = cardAppType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardStructureFlag() {
        return cardStructureFlag;
    }

    public void setCardStructureFlag(String cardStructureFlag) {
        this.cardStructureFlag = cardStructureFlag;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public int getHighestAmount2() {
        return highestAmount2;
    }

    public void setHighestAmount2(int highestAmount2) {
        this.highestAmount2 = highestAmount2;
    }

    public int getHighestAmount() {
        return highestAmount;
    }

    public void setHighestAmount(int highestAmount) {
        this.highestAmount = highestAmount;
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

    public String getInsideFlag() {
        return insideFlag;
    }

    public void setInsideFlag(String insideFlag) {
        this.insideFlag = insideFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEmpty() {
        return nameEmpty;
    }

    public void setNameEmpty(String nameEmpty) {
        this.nameEmpty = nameEmpty;
    }

    public byte[] getSavedBytes() {
        return savedBytes;
    }

    public void setSavedBytes(byte[] savedBytes) {
        this.savedBytes = savedBytes;
    }

    public boolean isReadSuccessfully() {
        return isReadSuccessfully;
    }

    public void setReadSuccessfully(boolean readSuccessfully) {
        isReadSuccessfully = readSuccessfully;
    }
}
