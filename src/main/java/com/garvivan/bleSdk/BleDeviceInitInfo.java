/*
 * Holds a device's product and Bluetooth attributes as strings, plus two single bytes. Each field
 * holds either a real value or one of two marker constants. The no-argument constructor sets every
 * field to the null markers, and the boolean constructor with true sets every field to the need
 * markers. Plain getters and setters then read or replace fields one at a time, with no checks on
 * the values.
 */
package com.garvivan.bleSdk;

public class BleDeviceInitInfo {

    /**
     * Marker pairs: the need constants flag a field as wanted and the null constants flag it as
     * absent, with one byte and one string form of each.
     */
    public static final byte bytAttributeNeed = (byte) 0xee;
    public static final byte bytAttributeNull = (byte) 0xef;
    public static final String strAttributeNeed = "need";
    public static final String strAttributeNull = "";

    private String strProdModel;
    private String strProdPn;
    private String strProdSn;
    private String strBtAuth;

    private String strBtName;
    private String strBtPin;
    private String strBtAddr;
    private byte bytProdHwVer;

    private byte bytSysFlag;

    /**
     * Marks all nine fields with the null markers, using the string or byte form to match each
     * field's type.
     */
    public BleDeviceInitInfo() {
        strProdModel = strAttributeNull;
        strProdPn = strAttributeNull;
        strProdSn = strAttributeNull;
        strBtAuth = strAttributeNull;

        strBtName = strAttributeNull;
        strBtPin = strAttributeNull;
        strBtAddr = strAttributeNull;
        bytProdHwVer = bytAttributeNull;

        bytSysFlag = bytAttributeNull;
    }

    /**
     * With true every field gets the need marker; with false nothing is assigned, so the string
     * fields stay null and the two byte fields stay 0 instead of taking the null markers.
     */
    public BleDeviceInitInfo(boolean needAttribute) {
        if(needAttribute) {
            strProdModel = strAttributeNeed;
            bytProdHwVer = bytAttributeNeed;
            strProdPn = strAttributeNeed;
            strProdSn = strAttributeNeed;
            bytSysFlag = bytAttributeNeed;
            strBtAuth = strAttributeNeed;

            strBtName = strAttributeNeed;
            strBtPin = strAttributeNeed;
            strBtAddr = strAttributeNeed;
        }
    }

    public byte getBytProdHwVer() {
        return bytProdHwVer;
    }

    public byte getBytSysFlag() {
        return bytSysFlag;
    }

    public String getStrBtAddr() {
        return strBtAddr;
    }

    public String getStrBtAuth() {
        return strBtAuth;
    }

    public String getStrBtName() {
        return strBtName;
    }

    public String getStrBtPin() {
        return strBtPin;
    }

    public String getStrProdModel() {
        return strProdModel;
    }

    public String getStrProdPn() {
        return strProdPn;
    }

    public String getStrProdSn() {
        return strProdSn;
    }

    public void setBytProdHwVer(byte bytProdHwVer) {
        this.bytProdHwVer = bytProdHwVer;
    }

    public void setBytSysFlag(byte bytSysFlag) {
        this.bytSysFlag = bytSysFlag;
    }

    public void setStrBtAddr(String strBtAddr) {
        this.strBtAddr = strBtAddr;
    }

    public void setStrBtAuth(String strBtAuth) {
        this.strBtAuth = strBtAuth;
    }

    public void setStrBtName(String strBtName) {
        this.strBtName = strBtName;
    }

    public void setStrBtPin(String strBtPin) {
        this.strBtPin = strBtPin;
    }

    public void setStrProdModel(String strProdModel) {
        this.strProdModel = strProdModel;
    }

    public void setStrProdPn(String strProdPn) {
        this.strProdPn = strProdPn;
    }

    public void setStrProdSn(String strProdSn) {
        this.strProdSn = strProdSn;
    }
}
