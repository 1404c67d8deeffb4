/*
 * Holds the fields of one card command frame and turns them into a masked byte array. The
 * constructor fills every field through the setters. getBytes then lays the fields out in a fixed
 * order and XORs the whole frame against a repeating 12-byte pattern taken from the caller's auth
 * bytes.
 */
package com.pelvivia.sldemo.bean;

/**
 * 卡片数据请求
 */
public class CardDataRequest {
    /**
     * The only constructor always overwrites this default.
     */
    private byte cid = 0x00;
    private byte cls;
    private byte ins;
    private byte p1;
    private byte p2;
    private byte lc;
    private byte[] data = new byte[0];
    private byte le;

    public CardDataRequest(byte cid, byte cls, byte ins, byte p1, byte p2, byte lc, byte[] data, byte le) {
        setCid(cid);
        setCls(cls);
        setIns(ins);
        setP1(p1);
        setP2(p2);
        setLc(lc);
        setData(data);
        setLe(le);
    }

    /**
     * The layout is cid, cls, ins, p1, p2, lc, then the data, then le, so the length is
     * data.length + 7. For example, 3 data bytes give 10 bytes with le at index 9. lc is copied as
     * given and is not checked against data.length. Byte i is XORed with authData[i % 12], so byte
     * 12 reuses authData[0]. authData needs at least min(12, frame length) bytes, and data must be
     * non-null.
     */
    public byte[] getBytes(byte[] authData) {
        byte[] ret = new byte[data.length + 7];
        ret[0] = getCid();
        ret[1] = getCls();
        ret[2] = getIns();
        ret[3] = getP1();
        ret[4] = getP2();
        ret[5] = getLc();
        System.arraycopy(data, 0, ret, 6, data.length);
        ret[6 + data.length] = getLe();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) (ret[i] ^ authData[i % 12]);
        }
        return ret;
    }

    public byte getCid() {
        return cid;
    }

    public void setCid(byte cid) {
        this.cid = cid;
    }

    public byte getCls() {
        return cls;
    }

    public void setCls(byte cls) {
        this.cls = cls;
    }

    public byte getIns() {
        return ins;
    }

    public void setIns(byte ins) {
        this.ins = ins;
    }

    public byte getP1() {
        return p1;
    }

    public void setP1(byte p1) {
        this.p1 = p1;
    }

    public byte getP2() {
        return p2;
    }

    public void setP2(byte p2) {
        this.p2 = p2;
    }

    public byte getLc() {
        return lc;
    }

    public void setLc(byte lc) {
        this.lc = lc;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getLe() {
        return le;
    }

    public void setLe(byte le) {
        this.le = le;
    }

}
