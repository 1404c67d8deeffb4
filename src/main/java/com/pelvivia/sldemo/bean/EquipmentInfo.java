package com.pelvivia.sldemo.bean;

/**
 * 读卡设备信息：保留字节、日期（十六进制）、版本号
 */
public class EquipmentInfo {
    private byte reserved;
    private String date;
    private byte reserved2;
    private String version;

    public byte getReserved() {
        return reserved;
    }

    public void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public byte getReserved2() {
        return reserved2;
    }

    public void setReserved2(byte reserved2) {
        this.reserved2 = reserved2;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
