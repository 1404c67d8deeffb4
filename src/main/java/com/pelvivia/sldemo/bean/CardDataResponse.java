package com.pelvivia.sldemo.bean;

/**
 * 卡片数据交互的应答：数据和卡片状态字 SW1（swa）、SW2（swb）
 */
public class CardDataResponse {
    private byte[] data;
    private byte swa;
    private byte swb;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getSwa() {
        return swa;
    }

    public void setSwa(byte swa) {
        this.swa = swa;
    }

    public byte getSwb() {
        return swb;
    }

    public void setSwb(byte swb) {
        this.swb = swb;
    }
}
