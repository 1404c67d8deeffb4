/*
 * Parses a byte record read from a card into fields held as hex text, and can also stand for a
 * failed read. parse walks the array with one running index: a two-byte length, an aid of that
 * length, then fixed-width fields, each rendered as hex, with a few bytes skipped between them.
 * makeReadFailedResult returns an empty instance whose isReadSuccessfully is false, while
 * instances from parse keep the default true. Neither savedBytes nor savedBytes2 is filled by
 * parse, so both stay two zero bytes unless a setter replaces them.
 */
package com.selratro.pos.entities;

import com.selratro.common.utils.ByteUtil;

import java.util.Arrays;

/**
 * 15文件数据
 */

public class CardFile15 {

    private String aid;//基础信息域
    private String sendCardCode;//2byte 发卡机构编码BCD
    private String cityCode;//2byte 城市代码
    private String industryCode;//2Byte 行业代码
    private String rfu;//2Byte RFU
    private String appFlag;//1byte APP版本标志位
    private String appVersion;//1
    private byte[] savedBytes = new byte[2];
    private String appSN;//8 软卡流水号
    private String appStartTime;//终端发卡时间
    private String appValidTime;
    private byte[] savedBytes2 = new byte[2];//保留两字节

    /**
     * Defaults to true, so only makeReadFailedResult or the setter can mark a read as failed.
     */
    private boolean isReadSuccessfully = true;

    /**
     * No field is read, so every string field of the result is null.
     */
    public static CardFile15 makeReadFailedResult() {
        CardFile15 cardFile15 = new CardFile15();
        cardFile15.isReadSuccessfully = false;
        return cardFile15;
    }

    /**
     * Worked layout for an aid length of 8: aid at bytes 2-9, skip 10-11, sendCardCode 12-13,
     * cityCode 14-15, industryCode 16-17, rfu 18-19, appFlag 20, appVersion 21, skip 22-23, appSN
     * 24-31, appStartTime 32-35, appValidTime 36-39. In general the input needs 2 + aidLen + 30
     * bytes. Any bytes after that are ignored.
     */
    public static CardFile15 parse(byte[] in) {
        CardFile15 c15 = new CardFile15();
        int index = 0;

            // The first two bytes give the aid length, and every later offset is shifted by it.
            short aidLen = ByteUtil.getShort(in, index);
            index += 2;
            // Writes the total length, the aid length and the first two raw bytes to standard
            // output on every call.
            System.out.println(String.format("%d--------%d--%d--%d", in.length,aidLen,in[0],in[1]));
            c15.setAid(ByteUtil.ByteArrayToHexString(in, index, aidLen));
            index += aidLen;

            // The two bytes after the aid are skipped and not stored anywhere.
            index += 2;
            c15.setSendCardCode(ByteUtil.ByteArrayToHexString(in, index, 2));
            index += 2;
            c15.setCityCode(ByteUtil.ByteArrayToHexString(in, index, 2));
            index += 2;
            c15.setIndustryCode(ByteUtil.ByteArrayToHexString(in, index, 2));
            index += 2;
            c15.setRfu(ByteUtil.ByteArrayToHexString(in, index, 2));
            index += 2;
            c15.setAppFlag(ByteUtil.ByteArrayToHexString(in, index, 1));
            index += 1;
            c15.setAppVersion(ByteUtil.ByteArrayToHexString(in, index, 1));
            // Advances three bytes: one for appVersion plus two that are skipped. Those two bytes
            // are not copied into savedBytes.
            index += 3;
            c15.setAppSN(ByteUtil.ByteArrayToHexString(in, index, 8));
            index += 8;
            c15.setAppStartTime(ByteUtil.ByteArrayToHexString(in, index, 4));
            index += 4;
            // This is the last field read. The index is not advanced again, and any trailing bytes
            // are left unread.
            c15.setAppValidTime(ByteUtil.ByteArrayToHexString(in, index, 4));

        return c15;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getAppSN() {
        return appSN;
    }

    public void setAppSN(String appSN) {
        this.appSN = appSN;
    }

    public String getAppStartTime() {
        return appStartTime;
    }

    public void setAppStartTime(String appStartTime) {
        this.appStartTime = appStartTime;
    }

    public String getAppValidTime() {
        return appValidTime;
    }

    public void setAppValidTime(String appValidTime) {
        this.appValidTime = appValidTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getRfu() {
        return rfu;
    }

    public void setRfu(String rfu) {
        this.rfu = rfu;
    }

    public byte[] getSavedBytes2() {
        return savedBytes2;
    }

    public void setSavedBytes2(byte[] savedBytes2) {
        this.savedBytes2 = savedBytes2;
    }

    public byte[] getSavedBytes() {
        return savedBytes;
    }

    public void setSavedBytes(byte[] savedBytes) {
        this.savedBytes = savedBytes;
    }

    public String getSendCardCode() {
        return sendCardCode;
    }

    public void setSendCardCode(String sendCardCode) {
        this.sendCardCode = sendCardCode;
    }

    public boolean isReadSuccessfully() {
        return isReadSuccessfully;
    }

    public void setReadSuccessfully(boolean readSuccessfully) {
        isReadSuccessfully = readSuccessfully;
    }

    /**
     * Byte arrays are printed element by element through Arrays.toString. The read-success flag is
     * not included.
     */
    @Override
    public String toString() {
        return "CardFile15{" +
                "aid='" + aid + '\'' +
                ", sendCardCode='" + sendCardCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", industryCode='" + industryCode + '\'' +
                ", rfu='" + rfu + '\'' +
                ", appFlag='" + appFlag + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", savedBytes=" + Arrays.toString(savedBytes) +
                ", appSN='" + appSN + '\'' +
                ", appStartTime='" + appStartTime + '\'' +
                ", appValidTime='" + appValidTime + '\'' +
                ", savedBytes2=" + Arrays.toString(savedBytes2) +
                '}';
    }
}
