/*
 * Holds the fields of a card file that parse decodes from a raw buffer. It walks a fixed layout
 * after a variable-length AID and stores each field as hex text. Fields are filled only by parse
 * or the setters, and toString prints them all. parse keeps no position between calls, so each
 * call expects a buffer that starts with the 2-byte AID length.
 */
package com.selratro.expos.ccks.pos;

import java.util.Arrays;

@Deprecated
public class CardFile15 {

    /**
     * Hex text of the AID, whose byte count is the 2-byte length at the start of the parsed
     * buffer.
     */
    private String aid ;
    /***
     * 2byte 发卡方代码
     */
    private  String sendCardCode;

    /**
     * 2byte 城市代码
     */
    private  String cityCode;

    /**
     * 2byte
     */
    private  String industryCode;

    /**
     * 2byte 保留
     */
    private  String rfu;

    /**
     * 1byte 应用标识
     */
    private String appFlag;

    /**
     *1byte 应用版本
     */
    private  String appVersion;
    /**
     * parse steps over the two bytes after appVersion without storing them, so this stays two zero
     * bytes unless setSavedBytes replaces it.
     */
    private byte[] savedBytes = new byte[2];

    /**
     * 8byte 应用序列号
     */
    private  String appSN;


    /**
     * 4byte 应用启用日期
     */
    private  String appStartTime;

    /**
     * 4byte 应用有效期
     */
    private String appValidTime;
    /**
     * The same holds for the two bytes after appValidTime, which parse also skips without storing.
     */
    private byte[] savedBytes2 = new byte[2];

    /**
     * With len = 8 the layout runs: AID 2..9, skipped 10..11, sendCardCode 12..13, cityCode
     * 14..15, industryCode 16..17, rfu 18..19, appFlag 20, appVersion 21, skipped 22..23, appSN
     * 24..31, appStartTime 32..35, appValidTime 36..39, skipped 40..41, so a buffer needs len + 34
     * bytes in all.
     */
    public void parse(byte[] in){
        int i = 0;
        // ByteUtil.getShort reads the AID length, and the byte order is whatever ByteUtil uses.
        short len = ByteUtil.getShort(in,0);
        i += 2;
        // Writes the buffer length, the AID length and the first two raw bytes to standard output
        // on every parse.
        System.out.println((in.length) + "-------------" +len + "--" + in[0] + "--" + in[1]);
        aid = ByteUtil.ByteArrayToHexString(in,i,len);
        i += len;
        // The two bytes right after the AID are stepped over and kept nowhere.
        i += 2;
        sendCardCode =  ByteUtil.ByteArrayToHexString(in,i,2);
        i += 2;
        cityCode = ByteUtil.ByteArrayToHexString(in,i,2);
        i += 2;
        industryCode = ByteUtil.ByteArrayToHexString(in,i,2);
        i += 2;
        rfu = ByteUtil.ByteArrayToHexString(in,i,2);
        i += 2;
        appFlag =  ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        appVersion = ByteUtil.ByteArrayToHexString(in,i,1);
        i += 1;
        i += 2;
        appSN = ByteUtil.ByteArrayToHexString(in,i,8);
        i += 8;
        appStartTime = ByteUtil.ByteArrayToHexString(in,i,4);
        i += 4;
        appValidTime =ByteUtil.ByteArrayToHexString(in,i,4);
        i += 4;
        // The last two skipped bytes close the layout; parse returns nothing, so callers learn
        // nothing about how many bytes it read.
        i += 2;

    }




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
}
