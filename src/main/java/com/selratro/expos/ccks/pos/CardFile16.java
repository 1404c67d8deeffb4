/*
 * Holds the fields of a second card file that parse decodes from a raw buffer. The buffer holds a
 * 2-byte length, a variable-length AID, then a fixed run of flags, card number, limits, holder
 * name and ID data. Most fields are stored as hex text of their bytes, while the two limit fields
 * are converted to int. No parse state is kept, so each parse call overwrites the fields from the
 * start of the given buffer.
 */
package com.selratro.expos.ccks.pos;

import java.util.Arrays;

@Deprecated
public class CardFile16 {

    private String aid ;
    /**
     * One byte, read right after the two bytes that parse skips behind the AID.
     */
    private  String activeFlag;

    /**
     * 1byte 卡结构标识
     */
    private  String cardStructureFlag;

    /**
     * 1byte 卡应用种类
     */
    private  String cardAppType;

    /**
     * 8byte 卡号
     */
    private  String cardNo;

    /**
     * 4byte 黑名单版本号
     */
    private  String blackNameVersion;

    /**
     * 4byte 最高额度
     */
    private  int highestAmount;
    /**
     * 4byte 最高额度
     */
    private  int highestAmount2;
    /**
     * 1byte 空格
     */
    private  String nameEmpty;
    /**
     * 20byte 姓名
     */
    private  String name;
    /**
     * 1byte 内部标识
     */
    private  String insideFlag;
    /**
     * 1byte 证件类型
     */
    private  String idType;
    /**
     * 32byte
     */
    private  String idNumber;
    /**
     * 3byte
     */
    private  String checkTime;
    /**
     * Sized to the 11 trailing bytes that parse steps over; parse never writes it, so it holds
     * zeros unless setSavedBytes replaces it.
     */
    private byte[] savedBytes = new byte[11];


    /**
     * With len = 8 the layout runs: AID 2..9, skipped 10..11, activeFlag 12, cardStructureFlag 13,
     * cardAppType 14, cardNo 15..22, blackNameVersion 23..26, highestAmount 27..30, highestAmount2
     * 31..34, nameEmpty 35, name 36..55, insideFlag 56, idType 57, idNumber 58..89, checkTime
     * 90..92, trailing 93..103, so the buffer needs len + 96 bytes.
     */
    public void parse(byte[] in){
        int i = 0;
        // ByteUtil.getShort reads the AID length, and the byte order is whatever ByteUtil uses.
        short len = ByteUtil.getShort(in,0);
        i += 2;
        aid = ByteUtil.ByteArrayToHexString(in,i,len);
        i += len;
        // The two bytes after the AID are stepped over without being stored.
        i += 2;
        activeFlag =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        cardStructureFlag =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        cardAppType =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        cardNo =  ByteUtil.ByteArrayToHexString(in,i,8);
        i += 8;
        blackNameVersion =  ByteUtil.ByteArrayToHexString(in,i,4);
        i += 4;
        // Four bytes are parsed as 8 hex digits and kept as the raw 32-bit pattern, so values at or
        // above 0x80000000 come out negative.
        highestAmount = (int) Long.parseLong(ByteUtil.ByteArrayToHexString(in,i,4),16);
        i += 4;
        // The same conversion as above applies here, e.g. hex text 00002710 gives 10000.
        highestAmount2 = (int) Long.parseLong(ByteUtil.ByteArrayToHexString(in,i,4),16);
        i += 4;
        nameEmpty =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;

        // The 20 name bytes stay as hex text, and turning them into characters is left to the
        // caller.
        name =  ByteUtil.ByteArrayToHexString(in,i,20);
        i += 20;

        insideFlag =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        idType =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        // The 32 ID-number bytes are likewise kept as hex text, not decoded.
        idNumber=  ByteUtil.ByteArrayToHexString(in,i,32);
        i += 32;
        checkTime=  ByteUtil.ByteArrayToHexString(in,i,3);
        i += 3;
        // Steps over the 11 bytes that savedBytes is sized for, leaving them unread.
        i += 11;
    }



    @Override
    public String toString() {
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
}
