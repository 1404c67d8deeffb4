/*
 * Carries a reader's description in both directions. requestDeviceInfo fills one with the need
 * markers to choose which attributes it asks for, and the reader's answer is parsed into one for
 * onDeviceInfo. The constructor marks every attribute absent, so a request asks only for what is
 * set to need afterwards. A parsed answer shows by the absent markers which attributes the reader
 * left out. Strings and single bytes use separate marker pairs.
 */
package com.calvotro.bleSdk.bean;

/**
 * What a reader reports of itself: product, Bluetooth and battery attributes. A string "need" or
 * the byte 0xEE asks the reader for an attribute; "" or 0xEF marks it absent.
 */
public class BleDeviceVisualInfo {
    /**
     * Byte attributes take 0xEE to ask and 0xEF for absent, since they have no string form.
     */
    public static final byte bytAttributeNeed = (byte) 0xee;
    public static final byte bytAttributeNull = (byte) 0xef;
    /**
     * The string markers are object values, so compare the fields with them using equals rather
     * than ==.
     */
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
    private byte bytProdSwVer;
    private byte bytSysFlag;
    private byte[] bytChipUid;
    private byte bytVoltPercent;
    private byte bytChgState;
    private byte bytTdkVer;
    private byte bytAmkVer;

    /**
     * Every field starts at an absent marker, never null, so a getter returns a marker unless a
     * setter stored something else.
     */
    public BleDeviceVisualInfo() {
        strProdModel = strAttributeNull;
        strProdPn = strAttributeNull;
        strProdSn = strAttributeNull;
        strBtAuth = strAttributeNull;
        strBtName = strAttributeNull;
        strBtPin = strAttributeNull;
        strBtAddr = strAttributeNull;
        bytProdHwVer = bytAttributeNull;
        bytProdSwVer = bytAttributeNull;
        bytSysFlag = bytAttributeNull;
        // The chip UID starts as 16 bytes of 0xEF; it is the only array attribute.
        bytChipUid = new byte[16];
        java.util.Arrays.fill(bytChipUid, bytAttributeNull);
        bytVoltPercent = bytAttributeNull;
        bytChgState = bytAttributeNull;
        bytTdkVer = bytAttributeNull;
        bytAmkVer = bytAttributeNull;
    }

    public String getStrProdModel() {
        return strProdModel;
    }

    public void setStrProdModel(String strProdModel) {
        this.strProdModel = strProdModel;
    }

    public String getStrProdPn() {
        return strProdPn;
    }

    public void setStrProdPn(String strProdPn) {
        this.strProdPn = strProdPn;
    }

    public String getStrProdSn() {
        return strProdSn;
    }

    public void setStrProdSn(String strProdSn) {
        this.strProdSn = strProdSn;
    }

    public String getStrBtAuth() {
        return strBtAuth;
    }

    public void setStrBtAuth(String strBtAuth) {
        this.strBtAuth = strBtAuth;
    }

    public String getStrBtName() {
        return strBtName;
    }

    public void setStrBtName(String strBtName) {
        this.strBtName = strBtName;
    }

    public String getStrBtPin() {
        return strBtPin;
    }

    public void setStrBtPin(String strBtPin) {
        this.strBtPin = strBtPin;
    }

    public String getStrBtAddr() {
        return strBtAddr;
    }

    public void setStrBtAddr(String strBtAddr) {
        this.strBtAddr = strBtAddr;
    }

    public byte getBytProdHwVer() {
        return bytProdHwVer;
    }

    public void setBytProdHwVer(byte bytProdHwVer) {
        this.bytProdHwVer = bytProdHwVer;
    }

    public byte getBytProdSwVer() {
        return bytProdSwVer;
    }

    public void setBytProdSwVer(byte bytProdSwVer) {
        this.bytProdSwVer = bytProdSwVer;
    }

    public byte getBytSysFlag() {
        return bytSysFlag;
    }

    public void setBytSysFlag(byte bytSysFlag) {
        this.bytSysFlag = bytSysFlag;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object.
     */
    public byte[] getBytChipUid() {
        return bytChipUid;
    }

    /**
     * Stores the given array as it is; its length isn't checked against the default's 16 bytes.
     */
    public void setBytChipUid(byte[] bytChipUid) {
        this.bytChipUid = bytChipUid;
    }

    public byte getBytVoltPercent() {
        return bytVoltPercent;
    }

    public void setBytVoltPercent(byte bytVoltPercent) {
        this.bytVoltPercent = bytVoltPercent;
    }

    public byte getBytChgState() {
        return bytChgState;
    }

    public void setBytChgState(byte bytChgState) {
        this.bytChgState = bytChgState;
    }

    public byte getBytTdkVer() {
        return bytTdkVer;
    }

    public void setBytTdkVer(byte bytTdkVer) {
        this.bytTdkVer = bytTdkVer;
    }

    public byte getBytAmkVer() {
        return bytAmkVer;
    }

    public void setBytAmkVer(byte bytAmkVer) {
        this.bytAmkVer = bytAmkVer;
    }
}
